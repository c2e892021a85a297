/*
 * Loads news for AppState.newsCurrency in the background and shows it in a NewsActivity.
 * onPreExecute shows the spinner. doInBackground reuses stored data under an hour old or downloads
 * it, parses it and stores results that parse. onPostExecute then shows either the list or an
 * error, depending on the loaded flag. The activity is held weakly, and each step returns early
 * once it is gone.
 */
package app.currency.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.easy.currency.extra.androary.NewsActivity;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.AppState;

import data.NewsLoader;

import java.lang.ref.WeakReference;

public final class NewsDownloadTask extends AsyncTask<String, Void, String> {

    /**
     * Starts true, but doInBackground overwrites it with the parse result before onPostExecute
     * reads it.
     */
    public boolean loaded = true;
    public final WeakReference<NewsActivity> activityRef;
    public final NewsLoader newsLoader;

    public NewsDownloadTask(Context context, NewsActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.newsLoader = new NewsLoader(context, AppState.newsCurrency);
    }

    @Override
    public void onPreExecute() {
        NewsActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.recyclerView.setVisibility(View.GONE);
        activity.setErrorVisible(false);
    }

    @Override
    public String doInBackground(String... params) {
        NewsActivity activity = activityRef.get();
        if (activity == null) {
            return "";
        }

        String code = newsLoader.code;
        Context context = newsLoader.context;
        boolean parsed = false;
        SharedPreferences preferences = context.getSharedPreferences("currency_news", Context.MODE_PRIVATE);
        newsLoader.preferences = preferences;
        // Keys include the currency code; for code "EUR" they are "EURZIP_ts" and
        // "EURZIP_news_data". A timestamp of 0 means nothing is stored.
        long timestamp = preferences.getLong(code + "ZIP_ts", 0L);
        String newsData = null;
        // Reuse stored news younger than 60 minutes
        if (timestamp != 0L && (AppState.now() - timestamp) / 60000L < 60L) {
            newsData = newsLoader.preferences.getString(code + "ZIP_news_data", null);
        }
        // fetchData(true) is tried first, and fetchData(false) only if it returns null.
        if (newsData == null) {
            newsData = newsLoader.fetchData(true);
        }
        if (newsData == null) {
            newsData = newsLoader.fetchData(false);
        }
        if (newsData != null) {
            try {
                parsed = newsLoader.parseData(newsData);
            } catch (Exception e) {
                // parsing failed, treated as not loaded
            }
            // Only data that parses is saved. Cached data that parses again is re-saved with a new
            // timestamp, which keeps it for another hour.
            if (parsed) {
                SharedPreferences storedPreferences = context.getSharedPreferences("currency_news", Context.MODE_PRIVATE);
                newsLoader.preferences = storedPreferences;
                SharedPreferences.Editor editor = storedPreferences.edit();
                long now = AppState.now();
                editor.putLong(code + "ZIP_ts", now);
                editor.putString(code + "ZIP_news_data", newsData);
                editor.apply();
            }
        }
        // On failure the activity's existing list is cleared rather than replaced, so the error
        // view has no stale items behind it.
        loaded = parsed;
        if (parsed) {
            activity.items = newsLoader.items;
        } else {
            activity.items.clear();
        }

        return "";
    }

    @Override
    public void onPostExecute(String results) {
        NewsActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (loaded) {
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.recyclerView.scrollToPosition(0);
            activity.progressBar.setVisibility(View.GONE);

            // The adapter gets the same list object the activity holds, shown from the top.
            activity.adapter.items = activity.items;
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.errorText.setText(activity.getString(R.string.news_download_error));
            activity.setErrorVisible(true);
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelled() {
        // No-op
    }
}
