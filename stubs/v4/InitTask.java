// Stands in for the Mobile Ads SDK's initialization task.
package v4;

public final class InitTask implements Runnable {
    private final MobileAdsManager manager;

    public InitTask(MobileAdsManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.startInitialization();
    }
}
