/*
 * Click handler for NewsActivity buttons. Mode 0 switches the activity to offline mode and reloads
 * news, and any other mode shares the selected items. Sharing builds plain text with the currency
 * name and code, a store link chosen by build flag, and each selected item's details, then opens
 * the system chooser for ACTION_SEND. With nothing selected it only leaves share mode.
 */
package app.currency.handlers;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.easy.currency.extra.androary.NewsActivity;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.StoredState;
import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import news.NewsItem;

import java.util.ArrayList;

public final class NewsShareClickListener implements View.OnClickListener {

    public final int mode;
    public final NewsActivity activity;

    public NewsShareClickListener(NewsActivity activity, int mode) {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.offlineMode = true;
                activity.loadNews();
                return;

            default: // share selected news
            {
                // A static count shared by all NewsActivity instances; zero ends share mode
                // without building a message.
                int selected = NewsActivity.selectedCount;
                if (selected == 0) {
                    activity.exitShareMode();
                } else {
                    StringBuilder share = new StringBuilder();
                    String shareCurrency = activity.currencyTextView.getText().toString();
                    // The code shown in currencyTextView is looked up; an unknown code gives the
                    // name "NOT SET".
                    CurrencyInfo currencyInfo = CurrencyRepository.findByCode(shareCurrency);
                    String currencyName = (currencyInfo != null) ? currencyInfo.name : "NOT SET";

                    ArrayList<NewsItem> news = activity.items;

                    share.append("Financial News for ")
                            .append(currencyName)
                            .append(" (")
                            .append(shareCurrency)
                            .append(") brought to you by Easy Currency Converter: ");

                    // Build flags are checked in order, so the first true flag picks the link, and
                    // the last branch is the default.
                    if (StoredState.amazonBuild) {
                        share.append("http://www.amazon.com/gp/mas/dl/android?p=com.easy.currency.extra.androary");
                    } else if (StoredState.huaweiBuild) {
                        share.append("appmarket://details?id=com.easy.currency.extra.androary.huawei");
                    } else {
                        share.append("https://play.google.com/store/apps/details?id=com.easy.currency.extra.androary");
                    }

                    share.append("\n\n");

                    // Only items with selected set are added. Html.fromHtml turns title, summary
                    // and source into text without markup, while date and link are added as they
                    // are.
                    if (news != null && !news.isEmpty()) {
                        for (NewsItem item : news) {
                            if (item.selected) {
                                share.append(">>>")
                                        .append(Html.fromHtml(item.title)).append("\n")
                                        .append(Html.fromHtml(item.summary)).append("\n")
                                        .append(item.date).append("\n")
                                        .append(Html.fromHtml(item.source)).append(": ")
                                        .append(item.link).append("\n\n");
                            }
                        }
                    } else {
                        // A null or empty list adds the offline error message in place of items,
                        // even though the selected count was nonzero.
                        share.append(activity.getResources().getString(R.string.graph_error_offline));
                        share.append("\n\n");
                    }

                    String text = share.toString();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The email MIME type limits the chooser to apps that accept that type; title
                    // and subject both use the app name string.
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.app_name_play_store));
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name_play_store));
                    activity.startActivity(Intent.createChooser(intent, "Currency News"));
                }
                return;
            }
        }
    }
}
