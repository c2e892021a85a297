package app.ads;

/** The ad manager's delayed steps: kind 0 tries to show the native ad, kind 1 shows the banner again. */
public final class BannerTask implements Runnable {
    public final AdManager ads;
    public final int kind;

    public BannerTask(AdManager ads, int kind) {
        this.ads = ads;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 shows the banner.
        if (kind == 0) {
            ads.tryShowNativeAd();
        } else {
            ads.showAd();
        }
    }
}
