// Stands in for the Mobile Ads SDK's BaseAdView: a banner view that shows nothing but takes its AdSize's room; every
// load answers "no fill".
package adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import ads.AdListener;

public class BaseAdView extends FrameLayout {
    private AdListener listener;
    private AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    /**
     * Ignores the id. The SDK keeps it and throws when it is set twice.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** Measures to the AdSize it was given, as a banner does whether or not an ad loads. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** No ad ever loads: the listener hears "no fill" on the main looper, as from a real request. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener;
            if (l != null) {
                l.onAdFailedToLoad(AdListener.NO_FILL);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
