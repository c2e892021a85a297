/*
 * Tracks a retry deadline: the delay starts at a base flag value, doubles for each attempt beyond
 * the first, is capped at a maximum flag value, and is added to the current wall-clock time.
 */
package app.measurement;

public final class DeadlineTimer {
    public final ServiceHost config;
    public int attempt;
    public long deadline;

    public DeadlineTimer(ServiceHost config) {
        this.config = config;
        this.attempt = 1;
        this.deadline = computeDeadline();
    }

    public final long computeDeadline() {
        ServiceHost config = this.config;
        common.Checks.checkNotNull(config);
        long longValue = (Long) Flags.retryBaseDelay.get(null);
        long maxValue = (Long) Flags.retryMaxDelay.get(null);
        // Double the delay for each attempt after the first, stopping once it reaches the maximum.
        for (int i = 1; i < this.attempt; i++) {
            // Example: with base 1000, max 5000 and attempt 4, the delay goes 2000, 4000, 8000,
            // then the cap makes it 5000.
            longValue += longValue;
            if (longValue >= maxValue) {
                break;
            }
        }
        config.getClock().getClass();
        return Math.min(longValue, maxValue) + System.currentTimeMillis();
    }
}
