package com.easy.currency.extra.androary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.currency.ui.ActionClickListener;
import app.graph.GraphPoint;
import app.measurement.GraphCallback;
import chart.ChartStyle;
import chart.ChartTheme;
import com.norvivio.currencygraphlibrary.CurrencyGraphView;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import com.google.android.gms.internal.measurement.AdState;

import androidx.appcompat.app.AppCompatActivity;

import app.currency3.AppSettings;

import app.ads.AdManager;

public class ZoomGraph extends AppCompatActivity {

    // retry button
    public Button retryButton;

    // progress bar
    public ProgressBar progressBar;

    // error message
    public TextView errorText;

    // ad controller
    public AdManager adController;

    // currency graphview
    public CurrencyGraphView graphView;

    // activity intent target rate
    public String baseRate = null;
    public String quoteRate = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize AppSettings
        AppSettings.loadPreferences(this);

        AppState.loadSettings(this);

        StoredState.loadThemeAndLastUpdate(getApplicationContext());

        // set theme
        if (StoredState.isDarkTheme() || StoredState.isBlueDarkTheme())
            setTheme(R.style.AppThemeDark);

        setContentView(R.layout.zoom_graph);

        // check if we have a load graph point passed
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            baseRate = bundle.getString("base_rate");
            quoteRate = bundle.getString("quote_rate");
        }

        // setup views
        retryButton = findViewById(R.id.zoom_graph_retry_button);
        progressBar = findViewById(R.id.zoom_graph_progress);
        errorText = findViewById(R.id.zoom_graph_error_txt);
        graphView = findViewById(R.id.currency_zoom_graph_view);
        ChartTheme chartSettings = new ChartTheme();
        chartSettings.showAxis = false;
        chartSettings.showFill = false;
        chartSettings.showMarkers = false;
        chartSettings.showLines = false;
        chartSettings.showGrid = false;
        chartSettings.showLegend = true;
        chartSettings.showTooltip = true;

        if (StoredState.isDarkTheme() || StoredState.isBlueDarkTheme()) {
            ChartStyle style = chartSettings.style;
            style.styleType = 2;
            style.applyStyle();
            // The dark branch sets the background colour after style.applyStyle(), so the explicit
            // value wins over whatever the mode 2 style assigns.
            chartSettings.style.backgroundColor = 0xFF424242;
            RelativeLayout layout = findViewById(R.id.zoom_graph_main_layout);
            // Same colour as the graph's background, so in dark mode the graph blends into the
            // page background.
            layout.setBackgroundColor(Color.parseColor("#FF424242"));
        }

        ChartTheme.defaultStyle = AppState.chartStyle;

        GraphCallback callback = new GraphCallback(13);
        graphView.setCurrencyGraphCallback(callback);
        graphView.setGraphSettings(chartSettings);
        graphView.restoreState(AppSettings.baseCode, AppSettings.graphRange, AppSettings.quoteCode);

        if (AppState.customFont != null && StoredState.fontCoversLanguage()) {
            retryButton.setTypeface(AppState.customFont);
            errorText.setTypeface(AppState.customFont);
        }

        RelativeLayout adLayout = findViewById(R.id.zoom_graph_adwrapper);
        adController = new AdManager(this, null, adLayout);
        adController.setupAd(false);

        retryButton.setOnClickListener(new ActionClickListener(3, this));

        // increase session count
        AppSettings.zoom_graph_visits++;

        // check if there is a load point passed
        GraphPoint graphPoint = null;
        // A load point is built only when a positive StoredState.lastUpdateSeconds exists and both rates arrived in the
        // intent extras; otherwise null is passed and the graph loads without one.
        if (StoredState.lastUpdateSeconds > 0 && baseRate != null && quoteRate != null) {
            graphPoint = new GraphPoint(StoredState.lastUpdateSeconds);
            graphPoint.primaryKey = AppSettings.baseCode;
            graphPoint.primaryValue = baseRate;
            graphPoint.secondaryKey = AppSettings.quoteCode;
            graphPoint.secondaryValue = quoteRate;
            // Run only after both key/value pairs are set, since the ratio is derived from them.
            graphPoint.computeRatio();
        }

        // The result of AppState.isOnline(context) is the same check onResume uses to choose between the
        // graph and the WIFI error.
        graphView.loadGraph(AppState.isOnline(getApplicationContext()), graphPoint, true);

        StoredState.keepBelowStatusBar(this,
                findViewById(R.id.zoom_graph_main_layout), findViewById(R.id.status_bar_bg));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        adController.destroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reset all three status views first so each resume starts from a known state before one
        // branch re-shows what it needs.
        errorText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        if (AppState.isOnline(getApplicationContext())) {
            // hide error message and retry button, and show the graph an offline resume hid
            errorText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            graphView.setVisibility(View.VISIBLE);

            // resume ad controller
            adController.showAd();

        } else {

            // update error message and show retry button
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.graph_error_WIFI));
            progressBar.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            // The graph view is hidden here until an online resume or the retry button shows it.
            graphView.setVisibility(View.GONE);

            // pause ad controller
            adController.hideAd();
        }

        // The very first resume only sets the flag and returns; AdState.showPendingInterstitial and AppState.interstitialPending run from the
        // second resume onwards.
        if (!AppSettings.firstResume) {
            AppSettings.firstResume = true;
            return;
        }

        AdState.showPendingInterstitial(this);
        AppState.interstitialPending = true;
    }

}
