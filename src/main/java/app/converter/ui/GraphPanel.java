/*
 * Binds the converter activity's graph views and favourites list, styles the chart and text for
 * the current theme, and wires the range, retry, scroll and item listeners. On a large landscape
 * screen the graph and favourites are shown side by side. Otherwise switchView toggles between
 * them with a fade and relabels the activity's graph button. updateEmptyState switches to the
 * native ad background and, outside that two-pane layout, sets favoritesDisabled. That flag makes
 * loadFavorites and updateGraph return early, and makes switchView return early outside the
 * two-pane path. Graph state is read from the static AppSettings base and quote codes and graph
 * range.
 */
package app.converter.ui;

import java.math.BigDecimal;
import android.graphics.Color;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import layout.Tracker;

import app.measurement.GraphCallback;

import chart.ChartTheme;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.norvivio.currencygraphlibrary.CurrencyGraphView;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;

import app.currency.ui.CurrencyListAdapter;
import app.currency.ui.ItemClickListener;

import app.graph.GraphPoint;

import java.util.ArrayList;

import listeners.ScrollListener;

import app.currency3.AppSettings;

/**
 * 管理图表视图和收藏货币列表。
 */
public final class GraphPanel {

    /**
     * Source of the views, handler, amounts, activeSide and buildGraphPoint that the methods below
     * rely on.
     */
    public final CurrencyConverter activity;
    /**
     * One tracker per panel; GraphClickListener also hands it to the range dialog's listener.
     */
    public final Tracker tracker;

    public final CurrencyGraphView graphView;
    public final TextView rangeText;
    public final ProgressBar progressBar;
    public final TextView errorText;
    public final Button retryButton;
    public final ImageView zoomButton;
    public final RelativeLayout graphWrapper;

    // 收藏列表
    public final ListView favList;
    public final TextView favHeader;
    /**
     * Null until the first loadFavorites call that passes its guards; it is then created once and
     * reused.
     */
    public CurrencyListAdapter favAdapter;

    // 原生广告视图
    public final View nativeAdBg;
    public final ProgressBar nativeAdProgress;

    /**
     * When set, loadFavorites restores this scroll state in preference to
     * AppSettings.lastFavoritePos.
     */
    public Parcelable listState;
    /**
     * Set to true only by updateEmptyState in this class and never cleared here.
     */
    public boolean favoritesDisabled = false;

    public GraphPanel(final CurrencyConverter activity) {
        this.activity = activity;
        this.tracker = new Tracker(activity);

        graphView = activity.findViewById(R.id.currency_graph_view);
        rangeText = activity.findViewById(R.id.curr_graph_range);
        progressBar = activity.findViewById(R.id.curr_graph_progress);
        errorText = activity.findViewById(R.id.curr_graph_error);
        retryButton = activity.findViewById(R.id.curr_graph_retry_button);
        // The retry button starts hidden; updateGraph shows it only when the device is offline.
        retryButton.setVisibility(View.GONE);
        zoomButton = activity.findViewById(R.id.curr_graph_zoom);
        graphWrapper = activity.findViewById(R.id.curr_graph_wrapper);

        // Graph settings
        ChartTheme chartSettings = new ChartTheme();
        // Axis, fill, markers, lines and grid are turned off, while the legend and tooltip stay
        // on.
        chartSettings.twelveHourClock = AppState.twelveHourClock;
        chartSettings.showAxis = false;
        chartSettings.showFill = false;
        chartSettings.showMarkers = false;
        chartSettings.showLines = false;
        chartSettings.showGrid = false;
        chartSettings.showLegend = true;
        chartSettings.showTooltip = true;

        if (StoredState.isDarkTheme() || StoredState.isBlueDarkTheme()) {
            // The style type has to be set before applyStyle so that the applied style reflects
            // it.
            chartSettings.style.styleType = 2;
            chartSettings.style.applyStyle();
        }

        // defaultStyle is a static field, so this assignment reaches every ChartTheme, not just
        // chartSettings.
        ChartTheme.defaultStyle = AppState.chartStyle;
        graphView.setCurrencyGraphCallback(new GraphCallback(13));
        graphView.setGraphSettings(chartSettings);

        String fromCurr = AppSettings.baseCode;
        String toCurr = AppSettings.quoteCode;
        int period = AppSettings.graphRange;
        // Loads the saved pair and range into the graph view at construction; loading data is left
        // to updateGraph.
        graphView.restoreState(fromCurr, period, toCurr);

        // 图表范围选择点击处理
        GraphClickListener clickListener = new GraphClickListener(this, 0);
        // The same listener instance serves both layouts: the whole graph wrapper in two-pane
        // mode, otherwise only the range hit box.
        if (AppState.landscape && AppState.largeScreen) {
            graphWrapper.setClickable(true);
            graphWrapper.setFocusable(true);
            graphWrapper.setOnClickListener(clickListener);
        } else {
            activity.findViewById(R.id.curr_graph_range_hit_box).setOnClickListener(clickListener);
        }

        // 重试按钮点击处理
        retryButton.setOnClickListener(new GraphClickListener(this, 1));

        // 收藏列表
        favList = activity.findViewById(R.id.fav_list);
        favHeader = activity.findViewById(R.id.fav_header);
        favList.setOnScrollListener(new ScrollListener(1, this));

        // The custom font is applied only when it exists and covers the current language;
        // otherwise the default typeface stays.
        if (AppState.customFont != null && StoredState.fontCoversLanguage()) {
            errorText.setTypeface(AppState.customFont);
            rangeText.setTypeface(AppState.customFont);
            retryButton.setTypeface(AppState.customFont);
        }

        nativeAdBg = activity.findViewById(R.id.native_ad_bg_view);
        nativeAdProgress = activity.findViewById(R.id.native_ad_progress_bar);

        if (StoredState.isLightTheme()) {
            graphWrapper.setBackgroundColor(Color.WHITE);
            rangeText.setTextColor(Color.DKGRAY);
            errorText.setTextColor(Color.rgb(68, 68, 68));
            // The footer background is set only in two-pane mode and only if the header view is
            // present in this layout.
            if (AppState.largeScreen && AppState.landscape && favHeader != null) {
                favHeader.setBackgroundResource(R.drawable.img_footer_silver);
            }
        } else {
            graphWrapper.setBackgroundColor(Color.BLACK);
            rangeText.setTextColor(Color.rgb(199, 200, 202));
            errorText.setTextColor(Color.rgb(199, 200, 201));
            if (AppState.largeScreen && AppState.landscape && favHeader != null) {
                favHeader.setBackgroundResource(R.drawable.img_footer);
            }
        }
    }

    /** 显示原生广告背景；非双栏布局时隐藏图表和收藏列表 */
    public final void updateEmptyState() {
        // Theme values 4 and 1 get a white background; all other themes, and the StoredState.forcedDark case, get
        // black.
        if (!StoredState.forcedDark) {
            int theme = StoredState.theme;
            if (theme == 4 || theme == 1) {
                nativeAdBg.setBackgroundColor(Color.WHITE);
            } else {
                nativeAdBg.setBackgroundColor(Color.BLACK);
            }
        } else {
            nativeAdBg.setBackgroundColor(Color.BLACK);
        }

        // In two-pane mode only the ad background is shown; the graph and list stay visible.
        nativeAdBg.setVisibility(View.VISIBLE);

        // In single-pane mode everything graph-related is hidden. Setting favoritesDisabled makes
        // later loadFavorites and updateGraph calls skip their work.
        if (!(AppState.largeScreen && AppState.landscape)) {
            favoritesDisabled = true;
            favList.setVisibility(View.GONE);
            zoomButton.setVisibility(View.GONE);
            rangeText.setVisibility(View.GONE);
            graphView.setVisibility(View.GONE);
            graphWrapper.setVisibility(View.GONE);
            // The button advertises the view it would switch to: graph text and icon when
            // showGraph is set, otherwise favourites.
            if (AppSettings.showGraph) {
                activity.views.graphText.setText(activity.getString(R.string.text_init_graph_text));
                activity.views.graphIcon.setImageResource(R.drawable.btn_graph);
            } else {
                activity.views.graphText.setText(activity.getString(R.string.text_init_favorites_text));
                activity.views.graphIcon.setImageResource(R.drawable.btn_favorites);
            }
        }
    }

    /** 加载或更新收藏货币列表 */
    public final void loadFavorites() {
        if (favoritesDisabled) return;
        // In single-pane mode with the graph showing, the list is hidden and is not refreshed; in
        // two-pane mode this check always passes.
        if (AppSettings.showGraph && (!AppState.landscape || !AppState.largeScreen)) return;

        // The adapter and both item listeners share the popularCurrencies list they are given
        // here.
        if (favAdapter == null) {
            CurrencyRepository.ensureLoaded(activity);
            ArrayList<CurrencyInfo> popularList = CurrencyRepository.popularCurrencies;
            favAdapter = new CurrencyListAdapter((Context) activity, popularList);
            favList.setAdapter(favAdapter);

            favList.setOnItemClickListener(new ItemClickListener(this, 1, popularList));
            favList.setOnItemLongClickListener(new RecentItemLongClickListener(this, popularList));
        }

        // 刷新每个收藏货币的换算结果
        CurrencyRepository.ensureLoaded(activity);
        ArrayList<CurrencyInfo> popularList = CurrencyRepository.popularCurrencies;
        // Each rateText is rewritten in place, so the adapter shows the new amounts once it is
        // notified.
        for (CurrencyInfo ci : popularList) {
            // When activeSide is 2 the amounts are converted from the "to" currency, otherwise
            // from the "from" currency.
            if (activity.activeSide == 2) {
                CurrencyInfo fromCurr = CurrencyRepository.findByCode(AppSettings.quoteCode);
                BigDecimal converted = AppState.convert(activity.quoteAmount, fromCurr, ci);
                ci.rateText = AppState.formatAmount(converted);
            } else {
                CurrencyInfo fromCurr = CurrencyRepository.findByCode(AppSettings.baseCode);
                BigDecimal converted = AppState.convert(activity.baseAmount, fromCurr, ci);
                ci.rateText = AppState.formatAmount(converted);
            }
        }
        // Needed because the items were changed in place rather than replaced.
        favAdapter.notifyDataSetChanged();

        // 恢复列表滚动状态
        if (listState != null) {
            // The saved instance state takes priority over the stored position.
            favList.onRestoreInstanceState(listState);
        } else if (AppSettings.lastFavoritePos <= favList.getCount()) {
            // The stored position is applied only when it is at most the item count. For example,
            // with 10 items, positions 0 to 10 pass this check.
            favList.setSelection(AppSettings.lastFavoritePos);
        }

        if (StoredState.isLightTheme()) {
            // Light themes drop the fading edge on the list.
            favList.setVerticalFadingEdgeEnabled(false);
        }
    }

    /** 显示图表，无网络时显示错误和重试按钮 */
    public final void updateGraph(boolean doPrepare) {
        if (favoritesDisabled) return;

        // 检查网络连接
        if (!AppState.isOnline(activity)) {
            CharSequence wifiError = activity.getText(R.string.graph_error_WIFI);
            errorText.setText(wifiError);
            errorText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            graphView.setVisibility(View.GONE);
            return;
        }

        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);

        boolean isOnline = AppState.isOnline(activity.getApplicationContext());
        GraphPoint graphPoint = activity.buildGraphPoint();
        // The graph is loaded only on the transition from hidden to visible; an already visible
        // graph is left untouched unless doPrepare is set.
        if (graphView.getVisibility() != View.VISIBLE) {
            graphView.setVisibility(View.VISIBLE);
            graphView.loadGraph(isOnline, graphPoint, true);
        }

        boolean useNetwork = AppState.isOnline(activity.getApplicationContext());
        // doPrepare reapplies the current pair and range and loads again. If the graph was hidden
        // and doPrepare is true, loadGraph therefore runs twice in one call.
        if (doPrepare) {
            String left = AppSettings.baseCode;
            int period = AppSettings.graphRange;
            String right = AppSettings.quoteCode;
            graphView.restoreState(left, period, right);
            graphView.loadGraph(useNetwork, activity.buildGraphPoint(), true);
        }
    }

    /** 切换显示图表或收藏列表 */
    public final void switchView(boolean isGraphView, boolean doPrepare) {
        // In two-pane mode, when not zoomed, both panes stay visible, so isGraphView is ignored
        // and both the graph and favourites are refreshed. This path returns before
        // favoritesDisabled is checked.
        if (AppState.largeScreen && AppState.landscape && !activity.graphZoomed) {
            favList.setVisibility(View.VISIBLE);
            graphWrapper.setVisibility(View.VISIBLE);

            activity.views.graphText.setText(activity.getString(R.string.text_init_graph_text));
            activity.views.graphIcon.setImageResource(R.drawable.btn_graph);

            zoomButton.setVisibility(View.GONE);
            rangeText.setVisibility(View.VISIBLE);
            updateGraph(doPrepare);
            loadFavorites();
            AppState.showGraphRange(rangeText);
            return;
        }

        if (favoritesDisabled) return;

        rangeText.setVisibility(View.VISIBLE);
        zoomButton.setVisibility(View.VISIBLE);

        // The same animation object is attached to whichever pane becomes visible.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_view_flipper);
        // Disables the toggle button for the transition; this method does not re-enable it, and
        // the posted action runs 300 ms later.
        activity.views.graphButtonWrapper.setEnabled(false);
        activity.handler.postDelayed(new androidx.activity.PostedAction(15, this), 300L);

        if (isGraphView) {
            // 切换到图表视图
            favList.setVisibility(View.INVISIBLE);
            graphWrapper.setVisibility(View.VISIBLE);
            graphWrapper.setAnimation(anim);
            // The button now offers favourites, because the graph is what is currently showing.
            activity.views.graphText.setText(activity.getString(R.string.text_init_favorites_text));
            activity.views.graphIcon.setImageResource(R.drawable.btn_favorites);
            AppState.showGraphRange(rangeText);
            updateGraph(doPrepare);
        } else {
            // 切换到收藏列表视图
            favList.setVisibility(View.VISIBLE);
            favList.setAnimation(anim);
            graphWrapper.setVisibility(View.INVISIBLE);
            activity.views.graphText.setText(activity.getString(R.string.text_init_graph_text));
            activity.views.graphIcon.setImageResource(R.drawable.btn_graph);
            loadFavorites();
        }
    }
}
