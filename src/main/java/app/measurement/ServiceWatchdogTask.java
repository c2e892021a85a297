/*
 * Runs one of two checks on the connector as a Task. Kind 0 disconnects a connected service after
 * inactivity, and any other kind only logs a warning about long-queued tasks.
 */
package app.measurement;

public final class ServiceWatchdogTask extends Task {
    public final int kind;
    public final ServiceConnector connector;

    public ServiceWatchdogTask(ServiceConnector connector, AppContext appContext, int kind) {
        super(appContext);
        this.kind = kind;
        this.connector = connector;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                ServiceConnector connector = this.connector;
                connector.ensureThread();
                // When the connector is not connected, kind 0 only performs the thread check, so a
                // repeated run after a disconnect changes nothing.
                if (connector.isConnected()) {
                    Logger2 logger2 = ((AppContext)connector.handler).logger;
                    AppContext.requireLogger(logger2);
                    logger2.debugLog.log("Inactivity, disconnecting from the service");
                    connector.disconnect();
                }
                break;
            default:
                Logger2 logger3 = ((AppContext)this.connector.handler).logger;
                AppContext.requireLogger(logger3);
                logger3.warnLog.log("Tasks have been queued for a long time");
                break;
        }
    }
}
