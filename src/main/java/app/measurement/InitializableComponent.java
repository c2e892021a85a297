/*
 * Gives components a one-shot initialize step, plus a guard that fails fast before that step has
 * completed.
 */
package app.measurement;

public abstract class InitializableComponent extends ComponentBase {
    public boolean initialized;

    public InitializableComponent(AppContext appContext) {
        super(appContext);
        ((AppContext) this.handler).splitViewWidth++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!this.onInitialize()) {
            ((AppContext) this.handler).baseAmount.incrementAndGet();
            this.initialized = true;
        }
    }

    public abstract boolean onInitialize();
}
