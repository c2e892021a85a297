/*
 * Shows news items in a RecyclerView, filling each row's texts from its NewsItem. While the
 * activity's static selection mode is on, each row also shows a tick box. The box's state lives on
 * the item's selected flag and the holder only mirrors it, so a recycled row shows the right state
 * when it is bound again. A click on the row or on the box flips the flag and asks the activity to
 * update its share button label.
 */
package news;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easy.currency.extra.androary.NewsActivity;
import com.easy.currency.extra.androary.R;

import java.util.ArrayList;

/** The news list: title, summary, source and date; in share mode a tick box marks each item. */
public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {
    public final NewsActivity activity;
    /**
     * Every element must be a NewsItem, because onBindViewHolder casts it. A null list counts as
     * empty.
     */
    public ArrayList items;

    public NewsAdapter(NewsActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NewsItem item = (NewsItem) items.get(position);
        holder.title.setText(Html.fromHtml(item.title));
        holder.summary.setText(Html.fromHtml(item.summary));
        // Concatenating the decoded source with plain text turns it into a String, so any HTML
        // styling in the source is lost. The date is shown unchanged.
        holder.info.setText(Html.fromHtml(item.source) + " - " + item.date);
        holder.checkBox.setVisibility(NewsActivity.selectionMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(item.selected);
        // A new listener is set on every bind, so it captures the item and holder of this
        // position. Outside selection mode a click does nothing.
        View.OnClickListener toggle = view -> {
            if (NewsActivity.selectionMode) {
                item.selected = !item.selected;
                holder.checkBox.setChecked(item.selected);
                activity.updateShareButtonLabel();
            }
        };
        holder.checkBox.setOnClickListener(toggle);
        holder.itemView.setOnClickListener(toggle);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView title;
        final TextView summary;
        final TextView info;

        Holder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.news_item_checkbox);
            title = view.findViewById(R.id.news_item_title);
            summary = view.findViewById(R.id.news_item_summary);
            info = view.findViewById(R.id.news_item_info);
        }
    }
}
