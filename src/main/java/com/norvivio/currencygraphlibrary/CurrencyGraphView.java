/*
 * Hosts a currency history graph in an inflated layout. The layout pairs a drawing view with a
 * progress bar, retry button, range text and zoom button. Callers set the pair and range with
 * restoreState and then call loadGraph. loadGraph cancels any earlier HistoryLoadTask, sets
 * progress and drawing visibility, and submits a new task to BackgroundTask.EXECUTOR. applyDataSet
 * is the static entry that passes a GraphScale into the drawing view. The preferences and paints
 * live in static fields shared by every instance, so the first instance and the first applied
 * theme set them up for all others.
 */
package com.norvivio.currencygraphlibrary;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.currency.ui.ActionClickListener;

import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.StoredState;

import e8.GraphPrefs;

import java.util.concurrent.Future;

import chart.ChartCallback;
import chart.ChartLineRenderer;
import chart.ChartStyle;
import chart.ChartTheme;
import chart.HistoryLoadTask;

import app.graph.GraphCache;
import app.graph.GraphPoint;
import app.graph.GraphScale;

import plot.ChartData;

import y3.BackgroundTask;
import y3.TaskRunnable;

public class CurrencyGraphView extends RelativeLayout {
    /**
     * The last requested point, recorded even when loadGraph returns early because the view is
     * GONE.
     */
    public GraphPoint loadPoint = null;
    public final RelativeLayout graphWrapper;
    public final CurrencyGraphDrawingView drawingView;
    public final TextView rangeText;
    public final ImageView zoomButton;
    public String baseCode;
    public String quoteCode;
    public final RelativeLayout retryButtonWrapper;
    /**
     * The most recent task only. Both a new loadGraph call and detaching cancel it.
     */
    public HistoryLoadTask loadTask;
    public ChartTheme graphSettings;
    public int rangeIndex;

    public final ProgressBar progressBar;
    public static int instanceCount = 0;

    public CurrencyGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context ctx = getContext();
        // Created once per process and shared by all graph views.
        if (GraphPrefs.prefs == null) {
            GraphPrefs.prefs = ctx.getSharedPreferences("saved_graph_values", Context.MODE_PRIVATE);
        }
        // -1 means no speed has been stored; loadGraph checks for 0.
        GraphPrefs.deviceSpeed = GraphPrefs.prefs.getInt("DEVICE_SPEED", -1);
        GraphPrefs.prefs.getLong("last_device_speed_test_ts", 0L);
        View mainView = View.inflate(context, R.layout.currency_graph_view, this);
        graphWrapper = mainView.findViewById(R.id.currency_graph_wrapper);
        drawingView = mainView.findViewById(R.id.currency_graph_drawing_view);
        progressBar = findViewById(R.id.graph_progress_bar);
        retryButtonWrapper = findViewById(R.id.graph_retry_button_wrapper);
        rangeText = findViewById(R.id.graph_range_text);
        zoomButton = findViewById(R.id.graph_zoom_button);
        retryButtonWrapper.setOnClickListener(new ActionClickListener(7, this));
    }

    public boolean internetAccessGranted;

    public void setInternetAccessGranted(boolean granted) {
        internetAccessGranted = granted;
    }

    /**
     * Stores the access flag and load point even when the view is GONE, so a later call can use
     * them; no task starts while GONE.
     */
    public final void loadGraph(boolean internetAccess, GraphPoint loadPoint, boolean inShortMode) {
        internetAccessGranted = internetAccess;
        this.loadPoint = loadPoint;
        if (getVisibility() == View.GONE)
            return;

        // If no theme was set yet, a default ChartTheme is created here.
        this.graphSettings = getGraphSettings("CurrencyGraphView");
        // The previous task's cancelled flag is set and its future is cancelled with interruption
        // before the replacement is stored, so loadTask always refers to the newest load.
        BackgroundTask previousTask = loadTask;
        if (previousTask != null) {
            previousTask.cancelled.set(true);
            Future future = previousTask.future;
            if (future != null) {
                future.cancel(true);
            }
        }
        HistoryLoadTask task = new HistoryLoadTask(this, loadPoint, inShortMode);
        loadTask = task;
        task.lastUpdate = System.currentTimeMillis();
        // Even if this returns null, the visibility setup is skipped but the task is still
        // submitted at the end.
        CurrencyGraphView view = (CurrencyGraphView) task.viewRef.get();
        if (view != null) {
            // Reads baseCode, quoteCode and rangeIndex, so restoreState has to run first;
            // otherwise these are null, null and 0.
            GraphCache request = new GraphCache(view, view.baseCode, view.quoteCode, view.rangeIndex);
            task.cache = request;
            // The spinner replaces the drawing only when internet access is granted and the cache
            // is stale or the two cached series differ. Otherwise the current drawing stays
            // visible while loading.
            if ((request.updateStaleness() || !GraphCache.isSameSeries(request.primaryData, request.secondaryData)) && view.internetAccessGranted) {
                view.progressBar.setVisibility(View.VISIBLE);
                view.drawingView.setVisibility(View.GONE);
            }
            int deviceSpeed = GraphPrefs.deviceSpeed;
            // Only a stored speed of exactly 0 forces the spinner, whatever the cache state. For
            // example, -1 (unset) or 2 leaves the visibility as set by the cache check above.
            if (deviceSpeed != -1 && deviceSpeed == 0) {
                view.progressBar.setVisibility(View.VISIBLE);
                view.drawingView.setVisibility(View.GONE);
            }
            // The retry button is hidden at the start of every load.
            view.retryButtonWrapper.setVisibility(View.GONE);
        }
        // The future is kept so that the next loadGraph call or onDetachedFromWindow can cancel
        // this task.
        task.future = BackgroundTask.EXECUTOR.submit(new TaskRunnable(task, 0));
    }

    public void setCurrencyGraphCallback(ChartCallback cb) {
    }

    public final ChartTheme getGraphSettings(String caller) {
        if (graphSettings == null) {
            graphSettings = new ChartTheme();
        }
        return graphSettings;
    }

    /**
     * Replaces the theme, hides the range text and zoom button, and paints the background of this
     * view, the wrapper and the drawing view.
     */
    public void setGraphSettings(ChartTheme settings) {
        this.graphSettings = settings;
        rangeText.setVisibility(View.GONE);
        zoomButton.setVisibility(View.GONE);

        ChartStyle style = settings.style;
        setBackgroundColor(style.backgroundColor);
        graphWrapper.setBackgroundColor(style.backgroundColor);
        drawingView.setBackgroundColor(style.backgroundColor);
        // The shared paints are only created once
        if (StoredState.backgroundPaint == null) {

            StoredState.backgroundPaint = new Paint(0);
            StoredState.backgroundPaint.setColor(style.backgroundColor);
            StoredState.gridPaint = new Paint(0);
            StoredState.framePaint = new Paint(0);
            StoredState.gridPaint.setColor(style.gridColor);
            StoredState.framePaint.setColor(0xffc8c8c8);
            StoredState.closeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            StoredState.closeLinePaint.setColor(style.accentColor);
            StoredState.closeLinePaint.setStrokeWidth(2f);
            StoredState.closeLinePaint.setStyle(Paint.Style.STROKE);
            StoredState.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            StoredState.highlightPaint.setColor(0xfff211b5);
            StoredState.highlightPaint.setStyle(Paint.Style.STROKE);
            StoredState.highlightPaint.setStrokeWidth(4f);
            StoredState.readoutTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            StoredState.readoutTextPaint.setColor(0xff000000);
            new Paint(Paint.ANTI_ALIAS_FLAG).setColor(0xfff211b5);
            new Paint(Paint.ANTI_ALIAS_FLAG).setColor(0xfff211b5);
        }
    }

    /**
     * The parameter order is base code, range index, then quote code.
     */
    public final void restoreState(String baseCode, int rangeIndex, String quoteCode) {
        this.baseCode = baseCode;
        this.quoteCode = quoteCode;
        this.rangeIndex = rangeIndex;
    }

    /**
     * A static bridge to the private setGraphDataSet.
     */
    public static void applyDataSet(CurrencyGraphView ref, GraphScale graphScale) {
        ref.setGraphDataSet(graphScale);
    }

    /**
     * The first call builds the adapter, applies the theme and creates a renderer with its
     * animated value, alpha and maximum all at 0. Later calls only replace the adapter's scale.
     */
    private void setGraphDataSet(GraphScale graphScale) {
        CurrencyGraphDrawingView drawingView = this.drawingView;
        if (drawingView.historyAdapter == null) {
            drawingView.style = getGraphSettings("CurrencyGraphDrawingView");
            drawingView.historyAdapter = new ChartData(this, drawingView);
            ChartLineRenderer animator = new ChartLineRenderer();
            animator.animatedValue = 0;
            animator.alpha = 0;
            animator.maxAnimatedValue = 0;
            drawingView.animator = animator;
        }
        drawingView.historyAdapter.scale = graphScale;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BackgroundTask task = loadTask;
        if (task != null) {
            task.cancelled.set(true);
            Future future = task.future;
            if (future != null) {
                future.cancel(true);
            }
        }
    }
}
