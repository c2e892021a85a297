/*
 * Shows news items for the selected currency code, loaded from an RSS feed, with a bottom ad
 * banner, a currency picker, a sorting choice and an error panel. onCreate loads settings, wires
 * the views, builds the ad view, applies background colors and calls loadNews, which either starts
 * a NewsTask or shows an error, depending on offline mode and network type. The task fills
 * newsItems and sortedNewsItems in the background, then refreshNewsList binds one of them to the
 * list, picked by AppSettings.alternateSort. User choices live in static AppSettings fields that
 * the dialogs change; they are loaded in onCreate and saved in onPause.
 */
package com.easy.currency.extra.androary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.currency.menu.SettingsMenu;
import com.easy.currency.ads.InterstitialPolicy;
import com.easy.currency.ads.OfflineAd;
import com.easy.currency.ads.Tracker;
import com.easy.currency.common.AbTestGroup;
import com.easy.currency.common.AppSettings;
import com.easy.currency.common.NetworkUtils;
import com.easy.currency.common.ThemeSettings;
import com.easy.currency.common.ResumeState;
import com.easy.currency.news.CurrencyAdapter;
import com.easy.currency.news.NewsAdapter;
import com.easy.currency.news.NewsItem;
import com.easy.currency.news.RssFeed;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import currency.data.CurrencyEntry;
import currency.data.CurrencyRepository;

import java.util.List;

/**
 * View fields are assigned in initViews and initAds, and applyBackgroundTheme and loadNews use
 * them directly, so those two methods must run only after both setup methods.
 */
public class GoogleRssNews extends Activity {

    private ListView newsListView;

    private RelativeLayout currencyWrapper;
    private RelativeLayout header;
    private TextView currencyText;

    private ProgressBar progressBar;
    private RelativeLayout errorWrapper;
    private TextView errorText;
    private Button errorButton;

    private Dialog currencyDialog;
    private Dialog sortingDialog;
    private Dialog offlineDialog;

    private RelativeLayout contentWrapper;
    private RelativeLayout settingsButtonWrapper;
    private SettingsMenu settingsMenu;

    private RelativeLayout adWrapper;
    private ImageView offlineAdImage;
    private AdView adView;
    /**
     * Set to true only by the ad listener and never reset, so once it is true, later error
     * callbacks no longer swap the banner for the offline image.
     */
    private boolean adLoaded = false; // used for Offline Ad logic

    private Context activityContext;

    /**
     * The most recent load task. loadNews cancels it if it is still pending or running before it
     * starts another one, and onDestroy cancels it too.
     */
    private NewsTask newsTask;

    // newsItems should have the same data, but the order is different
    private List<NewsItem> newsItems;
    /**
     * Filled together with newsItems by a successful NewsTask, and used in place of newsItems
     * whenever AppSettings.alternateSort is true.
     */
    private List<NewsItem> sortedNewsItems;

    /**
     * Lets loadNews fetch when not on WiFi. It starts false in each onCreate and becomes true only
     * when the retry button is tapped off WiFi, so the consent lasts until the activity is
     * recreated.
     */
    private boolean allowMobileData = false;


    /**********************************************/
    /******** Activity lifecycle methods **********/
    /**********************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);

        // Kept so the inner listeners and refreshNewsList can reach this activity both as a
        // Context and as a GoogleRssNews.
        activityContext = this;

        // reset allowing mobile data
        allowMobileData = false;
        NetworkUtils.isOnline(this);
        // load cached settings
        AppSettings.load(getApplicationContext());

        // set content views from XML
        initViews();
        // initAds must run before applyBackgroundTheme, which colors adWrapper and offlineAdImage,
        // both set up there.
        initAds();

        applyBackgroundTheme();

        loadNews();

        // Created last, yet the settings button listener installed in initViews calls it; this
        // works because clicks only arrive after onCreate returns.
        settingsMenu = new SettingsMenu(this, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.a();
        if (NetworkUtils.isOnline(getApplicationContext())) {
            // load the ad when connected, otherwise hide the banner
            loadAd();
        } else {
            hideAd();
        }
        // ResumeState.firstResume is static. The first resume in the process only sets it, and
        // every later resume asks InterstitialPolicy; a yes here only records a tracking event.
        if (!ResumeState.firstResume) {
            ResumeState.firstResume = true;
        } else {
            if(InterstitialPolicy.shouldShowInterstitial(getApplicationContext())) {
                Tracker.trackEvent(this, "Advertisement", "SHOW Interstitial - GoogleRssNews", null, -1L);
            }
        }
    }

    @Override
    protected void onPause() {
        adView.b();
        // Because settings are loaded in onCreate and saved here, changes made to AppSettings
        // while the activity is visible reach save before it leaves the foreground.
        AppSettings.save(getApplicationContext());
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tracker.startSession(this);
        Tracker.trackScreen(this, "GoogleRssNews");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tracker.stopSession(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, and that method is
        // empty, so a load still running makes no view changes after destruction.
        if (newsTask != null) {
            newsTask.cancel(true);
        }
        // The null checks allow for destruction before initAds assigned these fields.
        if (adWrapper != null && adView != null) {
            adWrapper.removeAllViews();
            adView.c();
        }
    }


    /**********************************************/
    /******** Layout set up				**********/
    /**********************************************/

    private void initViews() {
        // News
        newsListView = findViewById(R.id.news_tab_listview);
        // Currency wrapper
        currencyWrapper = findViewById(R.id.news_tab_currency_wrapper);
        currencyWrapper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showCurrencyDialog();
            }
        });
        // Header
        header = findViewById(R.id.news_tab_header);
        // Currency text
        currencyText = findViewById(R.id.news_tab_currency_text);
        // The label is the down-arrow string followed by the code, for example the arrow then
        // "EUR". The currency dialog rebuilds it the same way when a new code is picked.
        currencyText.setText(getString(R.string.unicode_arrow_down) + AppSettings.currencyCode);
        // Progress bar when loading
        progressBar = findViewById(R.id.news_tab_progress);
        // Error initial setup
        errorWrapper = findViewById(R.id.news_tab_error_wrapper);
        errorText = findViewById(R.id.news_tab_error_text);
        errorButton = findViewById(R.id.news_tab_error_button);
        // Retry. Off WiFi, the tap counts as consent to mobile data, so loadNews passes its
        // network check. On WiFi, the flag is left as it is and the fetch goes ahead anyway.
        errorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // if we are not on WIFI connection and the button is clicked, allow
                // the user to load mobile data
                if (!NetworkUtils.isOnWifi(getApplicationContext())) {
                    allowMobileData = true;
                }
                // loadAd does nothing when offline, so the retry only brings the banner back if a
                // connection exists.
                loadNews();
                loadAd();
            }
        });
        contentWrapper = findViewById(R.id.news_tab_wrapper);

        settingsButtonWrapper = findViewById(R.id.news_tab_settings_button_wrapper);
        settingsButtonWrapper.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                settingsMenu.show(v);
            }
        });
    }

    private void initAds() {
        // Banner at bottom of activity
        adWrapper = findViewById(R.id.news_tab_ad_wrapper);
        // The offline image is created before the branches below, so whichever branch runs,
        // applyBackgroundTheme and the listeners always find it.
        offlineAdImage = new ImageView(this);
        // With ads enabled, the A/B test group picks the ad unit and the offline background, and
        // group 0 shares the default case with unknown values. With ads disabled, the theme picks
        // them instead: theme 3 maps like group 1, theme 4 like group 2, and any other theme like
        // the default.
        if (!AppSettings.adsDisabled) {
            // Check for A/B test group
            switch(AbTestGroup.group) {
                case 0:
                default:
                    adView = new AdView(this);
                    adView.setAdSize(AdSize.g);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
                    offlineAdImage.setBackgroundResource(OfflineAd.getPrimaryBackground());
                    break;
                case 1:
                    adView = new AdView(this);
                    adView.setAdSize(AdSize.g);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                    offlineAdImage.setBackgroundResource(OfflineAd.getPrimaryBackground());
                    break;
                case 2:
                    adView = new AdView(this);
                    adView.setAdSize(AdSize.g);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
                    offlineAdImage.setBackgroundResource(OfflineAd.getSecondaryBackground());
                    break;
            }
        } else {
            switch (ThemeSettings.theme) {
                case 3:
                    adView = new AdView(this);
                    adView.setAdSize(AdSize.g);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                    offlineAdImage.setBackgroundResource(OfflineAd.getPrimaryBackground());
                    break;
                case 4:
                    adView = new AdView(this);
                    adView.setAdSize(AdSize.g);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
                    offlineAdImage.setBackgroundResource(OfflineAd.getSecondaryBackground());
                    break;
                default:
                    adView = new AdView(this);
                    adView.setAdSize(AdSize.g);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
                    offlineAdImage.setBackgroundResource(OfflineAd.getPrimaryBackground());
                    break;
            }
        }
        // Banner and offline image share one wrapper, and only one is meant to be visible at a
        // time. The image starts hidden.
        adWrapper.addView(adView);
        adWrapper.addView(offlineAdImage);
        // Hide offline ad image -- Will not show until Google Ad has failed to load
        offlineAdImage.setVisibility(View.GONE);
        // The no-argument callback records adLoaded and shows the banner over the image. The
        // callback taking an error code shows the image only while adLoaded is still false, so
        // after the first callback has run, a later error leaves the banner in place.
        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
                adLoaded = true;
                offlineAdImage.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }

	    	@Override
            public void a(int errorCode) {
	    		// If ad hasn't loaded before an error is called, show the offline ad
	    		if(!adLoaded) {
                    adView.setVisibility(View.GONE);
                    offlineAdImage.setVisibility(View.VISIBLE);
	    		}
            }
        });
        // Set offline ad on click listener
        offlineAdImage.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View view) {
        		Tracker.trackEvent(GoogleRssNews.this, 
        				"Button Click - GoogleRssNews", 
        				"'Offline Ad: " + OfflineAd.getName() + "' clicked",
        				null,
        				-1L);
	    		// The primary URL is tried first. If no activity can handle it, the fallback URL
	    		// is tried, and if that also fails, the click ends without any visible effect.
	    		Intent primaryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(OfflineAd.getPrimaryUrl()));
	    		try {
	    			startActivity(primaryIntent);
	    		} catch (ActivityNotFoundException e) {
	                // try again with the fallback uri
		    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(OfflineAd.getFallbackUrl()));
		    		try {
		    			startActivity(browserIntent);
		    		} catch (ActivityNotFoundException e2) {
		    			return;
		    		}
	    		}
	    	}
	    });
    }

    private void loadAd() {
        // A request is built only when online. When offline, the wrapper keeps whatever visibility
        // it had, which is why onResume calls hideAd itself.
        if (NetworkUtils.isOnline(getApplicationContext())) {
	        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	        adRequestBuilder.b(AdRequest.a);
	        AdRequest adRequest = adRequestBuilder.a();
	        adView.a(adRequest);
    		// The wrapper is shown as soon as the request is issued, before any result; the
    		// listener then chooses between banner and offline image.
    		adWrapper.setVisibility(View.VISIBLE);
		}
    }

    private void hideAd() {
        adWrapper.setVisibility(View.GONE);
    }


    /**********************************************/
    /******** Methods between activities **********/
    /**********************************************/

    // Open URL in browser -- used by news listview
    public void openUrl(String url) {
        // NewsAdapter gets a reference to this activity through its activity field, set in
        // refreshNewsList.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Only one load runs at a time; a task cancelled here skips writing the lists. Checks run in
     * this order: offline mode shows a message with no retry button; otherwise WiFi or
     * allowMobileData starts a task; otherwise a WiFi-required message with a retry button is
     * shown.
     */
    private void loadNews() {
    	// Check to see if we have a currentRequest
    	if (newsTask != null && (newsTask.getStatus() == AsyncTask.Status.RUNNING || newsTask.getStatus() == AsyncTask.Status.PENDING))
    		newsTask.cancel(true);

        if (!AppSettings.offlineMode) {
            if(NetworkUtils.isOnWifi(getApplicationContext()) || allowMobileData) {
            	// on WIFI or mobile data allowed, attempt to fetch data
                newsTask = new NewsTask();
                newsTask.execute();
            } else {
                errorText.setText(getString(R.string.graph_error_WIFI));
                errorWrapper.setVisibility(View.VISIBLE);
                errorButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Show that we are in offline mode, and didn't attempt to fetch data
            errorText.setText(getString(R.string.graph_error_offmode));
            errorWrapper.setVisibility(View.VISIBLE);
            errorButton.setVisibility(View.GONE);
        }
    }

    /**********************************************/
    /******** Dialogs				**********/
    /**********************************************/

    /* Selecting new currency */
    private void showCurrencyDialog() {
        // Each dialog is built on first use and then kept for reuse for the life of the activity.
        if (currencyDialog == null)
            createCurrencyDialog();
        currencyDialog.show();
    }

    private void createCurrencyDialog() {
        currencyDialog = new Dialog(this);
        currencyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.news_currency_dialog, null);
        currencyDialog.setContentView(view);

        ListView lv = view.findViewById(R.id.news_tab_currency_dialog_listview);
        lv.setAdapter(new CurrencyAdapter(this, R.layout.news_currency_dialog_list_item, R.id.news_tab_currency_dialog_list_item_code, CurrencyRepository.getCurrencies(getApplicationContext())));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, android.view.View v, int position, long id) {
                // The entry is looked up by position in a fresh getCurrencies call, so that call
                // must return the same order as the list given to the adapter.
                CurrencyEntry ce = (CurrencyEntry) CurrencyRepository.getCurrencies(getApplicationContext()).get(position);
                AppSettings.currencyCode = ce.code;
                AppSettings.currencyName = ce.name;
                currencyText.setText(getResources().getString(R.string.unicode_arrow_down) + AppSettings.currencyCode);
                // NewsTask captures AppSettings.currencyCode when it is constructed, so the code
                // must be assigned before this call or the old currency would be fetched.
                loadNews();
                // Close the dialog
                currencyDialog.cancel();
            }
        });

        // Clicking header closes the dialog
        RelativeLayout header =
                view.findViewById(R.id.news_tab_currency_dialog_header);
        header.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                currencyDialog.cancel();
            }
        });
    }

    /* Sorting Options */
    public void showSortingDialog() {
        if (sortingDialog == null)
            createSortingDialog();
        sortingDialog.show();
    }

    private void createSortingDialog() {
        // Index 0 maps to alternateSort false and index 1 to true. Any other index would also
        // count as true, because the test below is which != 0.
        int checked = AppSettings.alternateSort ? 1 : 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.news_menu_sorting));
        builder.setSingleChoiceItems(
                R.array.sorting_array,
                checked,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettings.alternateSort = (which != 0);
                        // Only rebinds lists already loaded, with no new fetch, because the last
                        // load stored both orders.
                        refreshNewsList();
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(
                getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        sortingDialog = builder.create();
    }


    /* Offline dialog */
    private void showOfflineDialog() {
        if (offlineDialog == null)
            createOfflineDialog();
        offlineDialog.show();
    }

    private void createOfflineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage(getString(R.string.graph_error_offline));
        builder.setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        offlineDialog = builder.create();
    }


    /**********************************************/
    /******** Methods used after responses	**********/
    /**********************************************/

    public void toggleNightMode() {
        // Flips the flag, recolors the views, then rebuilds the adapter so the list is redrawn
        // after the change.
        AppSettings.nightMode = !AppSettings.nightMode;
        applyBackgroundTheme();
        refreshNewsList();
    }

    public void openNewsGraph() {
        // With nothing to show, either null before the first successful load or an empty feed, the
        // offline dialog appears instead of the graph. Otherwise the list in the current sort
        // order is handed to the intent.
        if ((newsItems == null) || (newsItems.size() == 0)) {
            showOfflineDialog();
        } else {
            startActivity(NetworkUtils.createNewsIntent(
					  this, 
					  AppSettings.currencyCode,
					  AppSettings.currencyName,
					  AppSettings.alternateSort ? sortedNewsItems : newsItems));
        }
    }

    private void applyBackgroundTheme() {
        // Every wrapper, the list and both ad views get one shared color, picked by nightMode.
        if (AppSettings.nightMode) {
            contentWrapper.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.text_primary_light));
            currencyWrapper.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.text_primary_light));
            settingsButtonWrapper.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.text_primary_light));
            header.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.text_primary_light));
            newsListView.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.text_primary_light));
            adWrapper.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.text_primary_light));
            offlineAdImage.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.text_primary_light));
        } else {
            contentWrapper.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.default_bright_bg));
            currencyWrapper.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.default_bright_bg));
            settingsButtonWrapper.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.default_bright_bg));
            header.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.default_bright_bg));
            newsListView.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.default_bright_bg));
            adWrapper.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.default_bright_bg));
            offlineAdImage.setBackgroundColor(NetworkUtils.getColor(activityContext, R.color.default_bright_bg));
        }
    }

    private void refreshNewsList() {
        // Nothing is bound until a load has succeeded. A new adapter is built on every call, so
        // switching the sort just passes the other list.
        if (newsItems != null) {
            NewsAdapter mListAdapter = new NewsAdapter(
                    activityContext, 
                    R.layout.news_list_item_color_invert, 
                    R.id.news_title, 
                    (AppSettings.alternateSort) ? sortedNewsItems : newsItems);
            mListAdapter.activity = (GoogleRssNews) activityContext;
            newsListView.setAdapter(mListAdapter);
            newsListView.setVisibility(View.VISIBLE);
        }
    }

    /**********************************************/
    /******** Internal news load task ********/
    /**********************************************/

    private class NewsTask extends AsyncTask<String, Void, String>  {

        /**
         * The currency code is read once, when the task object is created, so a later change of
         * currency needs a new task.
         */
        final RssFeed feed = new RssFeed(AppSettings.currencyCode);
        /**
         * Written by doInBackground from feed.load() and read by onPostExecute on the UI thread to
         * choose between the list and the error panel.
         */
        boolean loaded = true;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the fetch. It shows the spinner and hides both the list
            // and the error panel until onPostExecute decides which one to show.
            progressBar.setVisibility(View.VISIBLE);
            newsListView.setVisibility(View.GONE);
            errorWrapper.setVisibility(View.GONE);
        }

        protected String doInBackground(String...params) {

            // The network work happens here on the background thread; a false result sends
            // onPostExecute to the error branch.
            loaded = feed.load();
            // A task cancelled for a newer load leaves the lists to that load.
            if (loaded && !isCancelled()) {
                newsItems = feed.getNewsItems();
                sortedNewsItems = feed.getSortedNewsItems();
            }
            // The result string is not used; the outcome travels in loaded.
            return "";
        }

        protected void onPostExecute(String result) {
            // On failure the list stays hidden, as onPreExecute left it, and the retry button is
            // offered. Either way, the spinner is hidden afterwards.
            if (loaded) {
                refreshNewsList();
            }
            else {
                errorText.setText(getString(R.string.graph_error_offline));
                errorWrapper.setVisibility(View.VISIBLE);
                errorButton.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Left empty, so cancellation makes no view changes; the spinner and panels stay as the
         * next task or state sets them.
         */
        @Override
        protected void onCancelled() {}

    }

}
