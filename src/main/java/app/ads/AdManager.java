/*
 * Runs one screen's banner ad and, on the CurrencyConverter screen, a native ad. The constructor
 * picks a banner size class from the screen width. setupAd builds the AdView and a hidden fallback
 * house-ad image, chooses the unit id and ad size, and attaches both views to the container.
 * showAd then makes the container visible, requests a banner, and may start a native ad load and
 * schedule retryTask on the handler. setupAd must run before showAd, which returns while adView is
 * null; destroy cancels pending handler work and releases the views, and state is shared through
 * the static AppState, AdState, StoredState, RemoteFlags and StringCache fields.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.RemoteFlags;

import adrequest.RequestDataBuilder;

import adsdk.AdLoader;
import adsdk.AdLoaderBuilder;
import adsdk.AdRequest;
import adsdk.AdRequestBuilder;
import adsdk.AdSize;
import adsdk.AdView;
import adsdk.BaseAdView;
import adsdk.RequestConfiguration;
import adsdk.VideoOptions;

import adutil.Executors;
import logging.Logger;

import app.currency.ui.ActionClickListener;
import app.currency3.AppSettings;
import app.currency3.String_Deobfuscator;

import callback.ResultHolder;

import com.easy.currency.extra.androary.AllCurrenciesActivity;
import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.NewsActivity;
import com.easy.currency.extra.androary.R;
import com.easy.currency.extra.androary.Settings;
import com.easy.currency.extra.androary.SortingActivity;
import com.easy.currency.extra.androary.ZoomGraph;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.internal.ads.AdLoadListener;
import com.google.android.gms.internal.ads.dn;
import com.google.android.gms.internal.ads.i5_2;
import com.google.android.gms.internal.ads.sl;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import com.google.android.gms.internal.measurement.AdState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tasks.SwipeSettleRunnable;

import text.StringCache;

import v4.AdLoaderBuilderService;
import v4.AdRequestData;
import v4.AdRequestParcels;
import v4.AdsSettings;
import v4.MobileAdsManager;
import v4.VideoOptionsParcel;

public final class AdManager {

    /**
     * Static, so one flag is shared by every AdManager instance.
     */
    public static final AtomicBoolean sAdInitialized = new AtomicBoolean(false);

    /**
     * Fixed at 1, so addAdLayout always takes the branch that stacks the ad below the border
     * strip.
     */
    public static final int layoutMode = 1;

	public final Activity activity;
    public final Handler handler;
    public final RelativeLayout container;
	/**
	 * Null until setupAd runs and again after destroy; setupAd and showAd both test it to decide
	 * whether to act.
	 */
	public AdView adView;
	public ImageView fallbackImage;
    public final NativeAdHelper nativeHelper;

    public boolean adLoaded = false;
    /**
     * Set by showAd before it loads and cleared by hideAd, so each banner request is issued once
     * per show/hide cycle.
     */
    public boolean adShown = false;

    /**
     * Assigned only on the loadNow path of setupAd; stays 0 otherwise.
     */
    public int spacingPx;
    /**
     * Pixel height of the chosen AdSize, used to reserve container height before any ad arrives.
     */
    public int adHeightPx;

    public AdManager(Activity activity, Handler handler, RelativeLayout container) {
        this.activity = activity;
        this.handler = handler;
        this.container = container;
        // Both tasks are created once here and reused; destroy removes any pending posts of them
        // through the handler.
        showTask = new BannerTask(this, 1);
        retryTask = new BannerTask(this, 0);
        // Writes the static AdState.bannerSize from the screen width in dp terms: 2 when a
        // 728-wide banner fits, 1 when 468 fits, else 0. For example, density 2.0 and width 1080
        // px gives 1456 > 1080 but 936 <= 1080, so the size is 1.
        if (728.0f * AppState.density <= AppState.screenWidth) {
            AdState.bannerSize = 2;
        } else if (468.0f * AppState.density <= AppState.screenWidth) {
            AdState.bannerSize = 1;
        } else {
            AdState.bannerSize = 0;
        }
        nativeHelper = new NativeAdHelper(activity, this);
    }

    /**
     * The interval is in seconds and scaled by 1000 for the comparison with AppState.now(). With
     * an interval of 300 and a last-shown value of 1,000,000 the refresh is due once now exceeds
     * 1,300,000; equality is not yet due.
     */
    public static boolean isRefreshDue() {
        long now = AppState.now();
        return AppSettings.bigAdLastShownUnix + RemoteFlags.bigAdIntervalSeconds * 1000L < now;
    }

    /**
     * Called only from setupAd after adView, fallbackImage and adHeightPx are set, since all three
     * are read here. A dividerHeight of 0 adds no divider, and a dividerRule of -1 adds the
     * divider without a placement rule.
     */
    public final void addAdLayout(int heightPx, int bgColor, int dividerHeight, int dividerColor, int dividerRule) {
        RelativeLayout border = new RelativeLayout(activity);
        border.setId(R.id.my_id_ad_border);
        border.setBackgroundColor(bgColor);
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (dividerHeight > 0) {
            View divider = new View(activity);
            divider.setBackgroundColor(dividerColor);
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dividerHeight);
            if (dividerRule > -1) {
                dividerParams.addRule(dividerRule);
            }
            border.addView(divider, dividerParams);
        }
        if (layoutMode == 0) {
            borderParams.addRule(RelativeLayout.BELOW, adView.getId());
            border.setBackgroundColor(Color.TRANSPARENT);
        } else {
            adParams.addRule(RelativeLayout.BELOW, border.getId());
        }
        container.addView(border, borderParams);
        // fallbackImage and adView share adParams, so they occupy the same spot; adView is added
        // last and is drawn above the image.
        container.addView(fallbackImage, adParams);
        container.addView(adView, adParams);
        // Reserves room for both the banner and the border strip, e.g. 131 px of ad plus 27 px of
        // spacing gives a 158 px minimum.
        container.setMinimumHeight(adHeightPx + heightPx);
    }

    public final void setupAd(boolean loadNow) {
        // Makes repeated calls no-ops until destroy clears adView.
        if (adView != null) return;

		fallbackImage = new ImageView(activity);

        // Stays hidden here; showAd also sets it to GONE, so nothing in this class shows it.
        fallbackImage.setVisibility(View.GONE);
        int largeBannerRes = AppState.houseAdVariant == 0 ? R.drawable.zzz_0_ad_super_androix_728_90 : R.drawable.zzz_1_ad_solitaire_728_90;
        // Portrait uses the 728x90 artwork only for size class 2; landscape uses it only when
        // AppState.screenLayoutSize is 4; every other case uses 320x50.
        if (!AppState.landscape) {
            if (AdState.bannerSize == 2) {
                fallbackImage.setBackgroundResource(largeBannerRes);
            } else {
                fallbackImage.setBackgroundResource(AppState.houseAdVariant == 0 ? R.drawable.zzz_0_ad_super_androix_320_50 : R.drawable.zzz_1_ad_solitaire_320_50);
            }
        } else {
            if (AppState.screenLayoutSize == 4) {
                fallbackImage.setBackgroundResource(largeBannerRes);
            } else {
                fallbackImage.setBackgroundResource(AppState.houseAdVariant == 0 ? R.drawable.zzz_0_ad_super_androix_320_50 : R.drawable.zzz_1_ad_solitaire_320_50);
            }
        }

        // Runs after the choice above and overrides it, so landscape on a large screen always ends
        // up with the 320x50 artwork.
        if (AppState.landscape && AppState.largeScreen) {
            fallbackImage.setBackgroundResource(AppState.houseAdVariant == 0 ? R.drawable.zzz_0_ad_super_androix_320_50 : R.drawable.zzz_1_ad_solitaire_320_50);
        }

        fallbackImage.setOnClickListener(new ActionClickListener(8, this));

        String[] npaTestIds = new String[]{
                "",
                ""
        };
        List<String> testIdList = Arrays.asList(npaTestIds);
        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.clear();
        if (testIdList != null) {
            testDeviceIds.addAll(testIdList);
        }
        // The list is copied into a fresh ArrayList and the configuration is replaced under
        // MobileAdsManager's lock, so other code holding that lock sees either the old or the new
        // configuration.
        RequestConfiguration configuration = new RequestConfiguration(testDeviceIds);
        MobileAdsManager manager = MobileAdsManager.getInstance();
        synchronized (manager.lock) {
            manager.requestConfiguration = configuration;
        }

        (adView = new AdView(activity)).setId(R.id.my_id_ad_view);

        // Load ad unit id
        if (activity instanceof NewsActivity) {
            // Each screen type caches its unit id in its own StringCache field: the first call
            // decodes and stores it, later calls reuse it. When StoredState.huaweiBuild is set the
            // default id is used and nothing is cached.
            String unitId = StringCache.newsAdUnitId;
            if (unitId == null) {
                if (!StoredState.huaweiBuild) {
                    unitId = String_Deobfuscator.decode(new char[]{}, 38, 53572434L);
                    StringCache.newsAdUnitId = unitId;
                } else {
                    unitId = StringCache.defaultAdUnitId();
                }
            }
            adView.setAdUnitId(unitId);
        } else if (activity instanceof Settings) {
            String unitId = StringCache.settingsAdUnitId;
            if (unitId == null) {
                if (!StoredState.huaweiBuild) {
                    unitId = String_Deobfuscator.decode(new char[]{}, 38, 53569434L);
                    StringCache.settingsAdUnitId = unitId;
                } else {
                    unitId = StringCache.defaultAdUnitId();
                }
            }
            adView.setAdUnitId(unitId);
        } else if (activity instanceof ZoomGraph) {
            String unitId = StringCache.zoomGraphAdUnitId;
            if (unitId == null) {
                if (!StoredState.huaweiBuild) {
                    unitId = String_Deobfuscator.decode(new char[]{}, 38, 54162452L);
                    StringCache.zoomGraphAdUnitId = unitId;
                } else {
                    unitId = StringCache.defaultAdUnitId();
                }
            }
            adView.setAdUnitId(unitId);
        } else if (activity instanceof AllCurrenciesActivity) {
            String unitId = StringCache.allCurrenciesAdUnitId;
            if (unitId == null) {
                if (!StoredState.huaweiBuild) {
                    unitId = String_Deobfuscator.decode(new char[]{}, 38, 54158452L);
                    StringCache.allCurrenciesAdUnitId = unitId;
                } else {
                    unitId = StringCache.defaultAdUnitId();
                }
            }
            adView.setAdUnitId(unitId);
        } else if (activity instanceof SortingActivity) {
            String unitId = StringCache.sortingAdUnitId;
            if (unitId == null) {
                if (!StoredState.huaweiBuild) {
                    unitId = String_Deobfuscator.decode(new char[]{}, 38, 54119452L);
                    StringCache.sortingAdUnitId = unitId;
                } else {
                    unitId = StringCache.defaultAdUnitId();
                }
            }
            adView.setAdUnitId(unitId);
        } else {
            adView.setAdUnitId(StringCache.defaultAdUnitId());
        }

        Context context = activity;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Width in dp, truncated, e.g. 1080 px at density 2.625 gives 411.
        int widthDp = (int)(metrics.widthPixels / metrics.density);

        AdSize adSize;
        if (AppState.landscape) {
            // Landscape always gets the fixed BANNER size; only portrait computes an adaptive
            // size.
            adSize = AdSize.BANNER;
        } else {
            Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                    : context).getResources();
            int heightDp;
            DisplayMetrics displayMetrics;
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                    && resources.getConfiguration() != null) {
                heightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            } else {
                // A missing Resources, DisplayMetrics or Configuration yields -1, which selects
                // AdSize.INVALID below; that size is still marked adaptive.
                heightDp = -1;
            }
            if (heightDp == -1) {
                adSize = AdSize.INVALID;
            } else {
                // Adaptive banner height: at most 15% of the screen height, capped at 90 dp, at least 50 dp
                int maxHeight = Math.min(90, Math.round(heightDp * 0.15F));
                // Trace for widthDp 411 and heightDp 914: maxHeight is min(90, 137) = 90; 411 is
                // not above 432, so round(411 / 320 * 50) = 64; clamped to between 50 and 90, the
                // size is 411 x 64. At widthDp 700 the first branch gives round(86.5) = 87.
                int bannerHeight = Math.max(Math.min(widthDp > 655 ? Math.round(widthDp / 728.0F * 90.0F)
                        : widthDp > 632 ? 81
                        : widthDp > 526 ? Math.round(widthDp / 468.0F * 60.0F)
                        : widthDp > 432 ? 68 : Math.round(widthDp / 320.0F * 50.0F), maxHeight), 50);
                adSize = new AdSize(widthDp, bannerHeight);
            }
            adSize.adaptive = true;
        }
        adHeightPx = adSize.getHeightInPixels(activity);
        adView.setAdSize(adSize);
        adView.setBackgroundColor(Color.TRANSPARENT);
        // Reserves the ad's height before loading so the layout does not jump when the ad arrives;
        // addAdLayout later raises this to include the border.
        container.setMinimumHeight(adHeightPx);

        adView.setAdListener(new AdLoadListener(1, this));

		// Without loadNow the views are only centered in the container, with no border strip or
		// divider, and spacingPx is left unset.
		if (!loadNow) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(fallbackImage, lp);
            container.addView(adView, lp);
            return;
        }

        // Ceiling keeps at least the nominal size, e.g. 10 dp at density 2.625 is 26.25, so 27 px.
        spacingPx = (int) Math.ceil(10f * AppState.density);
        int divider_height = (int) Math.ceil(1f * AppState.density);

        // Each screen gets its own border background and divider colour to match its theme.
        // Activities not matched here, such as ZoomGraph, add nothing to the container on this
        // path.
        if (activity instanceof CurrencyConverter) {
            // Light border with a vertically centred grey divider only for themes 4 or 1 and when
            // dark mode is not forced; otherwise a black strip with no divider.
            if (!StoredState.forcedDark && (StoredState.theme == 4 || StoredState.theme == 1)) {
                addAdLayout(spacingPx, Color.WHITE, 1, Color.LTGRAY, RelativeLayout.CENTER_VERTICAL);
            } else {
                addAdLayout(spacingPx, Color.BLACK, 0, 0, -1);
            }
        } else if (activity instanceof Settings) {
            addAdLayout(spacingPx, Color.TRANSPARENT, 1, Color.LTGRAY, -1);
        } else if (activity instanceof NewsActivity) {
            if (StoredState.isDarkTheme() || StoredState.isBlueDarkTheme()) {
                addAdLayout(spacingPx, Color.TRANSPARENT, 1, Color.DKGRAY, RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                addAdLayout(spacingPx, Color.WHITE, 1, Color.LTGRAY, RelativeLayout.ALIGN_PARENT_TOP);
            }
        } else if (activity instanceof AllCurrenciesActivity || activity instanceof SortingActivity) {
            if (StoredState.isDarkTheme() || StoredState.isBlueDarkTheme()) {
                addAdLayout(spacingPx, Color.TRANSPARENT, 1, Color.DKGRAY, RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                addAdLayout(spacingPx, Color.WHITE, 1, Color.LTGRAY, RelativeLayout.ALIGN_PARENT_TOP);
            }
        }

    }

    public final void destroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // posts of showTask and retryTask.
            handler.removeCallbacksAndMessages(null);
        }
        BaseAdView ads = adView;
        if (ads != null) {
            ads.destroy();
            // Cleared so a later setupAd builds a fresh AdView instead of returning early.
            adView = null;
        }
        container.removeAllViews();
        nativeHelper.destroy();
	}

    public final boolean tryShowNativeAd() {
        if (activity.isFinishing() || activity.isDestroyed()) return false;
        if (!(activity instanceof CurrencyConverter)) return false;
        CurrencyConverter cc = (CurrencyConverter) activity;
        // While the calculator is shown the native ad is not shown; RemoteFlags.nativeAdDeferred
        // records that the attempt was skipped.
        if (cc.calculator != null && cc.calculator.shown) {
            RemoteFlags.nativeAdDeferred = true;
            return false;
        }
        // A ready native ad is shown right away and the banner is left visible; otherwise the
        // banner is hidden only when the refresh interval has passed and show succeeds.
        if (nativeHelper.adReady) {
            return nativeHelper.show();
        }
        TemplateView templateView = nativeHelper.templateView;
        templateView.getNativeAdView().getHeight();
        cc.views.root.getHeight();
        templateView.getNativeAdView().getHeight();
        if (isRefreshDue()) {
            if (nativeHelper.show()) {
                hideAd();
                return true;
            }
        }
        return false;
    }

	public final void showAd() {
        // Returns when setupAd has not run, or after destroy, and when a banner is already
        // showing, so repeated calls do not issue duplicate requests.
        if (this.adView == null || adShown) {
            return;
        }

        adShown = true;
        this.container.setVisibility(View.VISIBLE);
        this.fallbackImage.setVisibility(View.GONE);
        if (this.adView != null) {
            AdRequest adReq = new AdRequest(new AdRequestBuilder(2));
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(adReq);
        }

        // The native path runs only on the converter screen, with native ads enabled remotely and
        // the refresh interval passed.
        if (this.activity instanceof CurrencyConverter && RemoteFlags.nativeAdsEnabled && isRefreshDue()) {
            NativeAdHelper nah = nativeHelper;
            Activity a = nah.activity;
            // loadStarted is set before the request is built, so each helper starts at most one
            // native load, and none after the helper is destroyed.
            if ((a instanceof CurrencyConverter) && !nah.destroyed && !nah.loadStarted) {
                nah.loadStarted = true;
                String nativeUnitId = StringCache.nativeAdUnitId;
                if (nativeUnitId == null) {
                    nativeUnitId = String_Deobfuscator.decode(new char[]{}, 38, 14243471L);
                    StringCache.nativeAdUnitId = nativeUnitId;
                }
                AdLoaderBuilder loaderBuilder = new AdLoaderBuilder(a, nativeUnitId);
                AdLoaderBuilderService loaderService = loaderBuilder.service;
                ResultHolder loadedListener = new ResultHolder(nah);
                // Failures to register the listener or set options are logged, not rethrown, so
                // the load still goes ahead.
                try {
                    loaderService.addNativeAdListener(new dn(1, loadedListener));
                } catch (RemoteException e) {
                    Logger.warn("Failed to add google native ad listener", e);
                }
                i5_2 videoOptionsBuilder = new i5_2();
                videoOptionsBuilder.a = true;
                VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
                try {
                    loaderService.setNativeAdOptions(new sl(4, false, -1, false, 1, new VideoOptionsParcel(videoOptions), false, 0, 0, false, 0));
                } catch (RemoteException e) {
                    Logger.warn("Failed to specify native ad options", e);
                }
                loaderBuilder.withAdListener(new AdLoadListener(2, nah));
                AdLoader adLoader = loaderBuilder.build();
                RequestDataBuilder dataBuilder = new RequestDataBuilder();
                dataBuilder.entries.add("");
                AdRequestData requestData = new AdRequestData(dataBuilder);
                Context loaderContext = adLoader.context;
                tj.a(loaderContext);
                // Depending on the two flags, the request runs on the background executor through
                // SwipeSettleRunnable, or is sent directly on the calling thread with a
                // RemoteException only logged.
                if (((Boolean) uk.c.v()).booleanValue()
                        && ((Boolean) AdsSettings.instance.flags.get(tj.tc)).booleanValue()) {
                    Executors.background.execute(new SwipeSettleRunnable(adLoader, requestData, 7, false));
                } else {
                    try {
                        adLoader.service.loadAd(AdRequestParcels.create(loaderContext, requestData));
                    } catch (RemoteException e) {
                        Logger.error("Failed to load ad.", e);
                    }
                }
            }
            // The retry is posted whenever the outer condition holds, even when no new load
            // started above; 30 seconds becomes a 30000 ms delay, and 0 or less posts nothing.
            long refreshDelay = RemoteFlags.nativeAdRetrySeconds;
            if (refreshDelay > 0) {
                handler.postDelayed(retryTask, refreshDelay * 1000L);
            }
        }
    }

	public final void hideAd() {
        // Clearing adShown lets the next showAd issue a fresh banner request.
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        this.adShown = false;
	}

    public final BannerTask showTask;

    public final BannerTask retryTask;

}
