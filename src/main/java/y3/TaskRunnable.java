package y3;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.graph.GraphScale;

import chart.HistoryLoadTask;

import com.norvivio.currencygraphlibrary.CurrencyGraphView;

/**
 * Kind 0 runs the history load on the executor and posts kind 1 to the main thread, which hands the
 * scale to the view (unless the task was cancelled or the view is gone) and draws the whole line.
 */
public final class TaskRunnable implements Runnable {
    public final HistoryLoadTask task;
    public final int kind;

    public TaskRunnable(HistoryLoadTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            task.loadHistory();
            // Not posted once cancelled.
            if (!task.cancelled.get()) {
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(task, 1));
            }
            return;
        }
        // The view is checked again here, because a cancel or teardown can come after the post.
        CurrencyGraphView view = (CurrencyGraphView) task.viewRef.get();
        GraphScale scale = task.model;
        if (view == null || scale == null || task.cancelled.get()) {
            return;
        }
        CurrencyGraphView.applyDataSet(view, scale);
        // The animator's maximum is the point count, so the whole line is drawn.
        view.drawingView.animator.maxAnimatedValue = scale.points.size();
        view.progressBar.setVisibility(View.GONE);
        // A scale can arrive even when loading failed. Retry shows only in that case.
        view.retryButtonWrapper.setVisibility(task.cache.loadFailed ? View.VISIBLE : View.GONE);
        view.drawingView.setVisibility(View.VISIBLE);
        view.drawingView.invalidate();
    }
}
