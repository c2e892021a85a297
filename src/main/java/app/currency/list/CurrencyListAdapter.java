/*
 * Feeds an AllCurrenciesActivity's RecyclerView a list made of an optional hint row, a header with
 * the active currencies, and a second header with the inactive ones. A warning row is added while
 * at most one currency is active. displayItems is what is shown and displayItemsSnapshot keeps the
 * full unfiltered order; moveItem moves an item between the groups only while the two lists are
 * equal, and otherwise queues it in pendingUpdates. Checkbox toggles reach moveItem through
 * applyPendingToggles, restoreAndApplyPending or PendingUpdateTask, and each structural change
 * copies displayItems into the snapshot again.
 */
package app.currency.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import app.measurement.CurrencyComparator;
import app.currency.ui.ActionClickListener;
import app.currency.ui.BoundsTouchListener;
import app.currency.ui.SwitchClickListener;
import com.easy.currency.extra.androary.AllCurrenciesActivity;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import search.CurrencyFilter;
import androidx.activity.PostedAction;
import text.TextBuilder;

public final class CurrencyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * These lists mirror the two groups in display order. When moveItem adds to a group it
     * re-sorts that group with currencyComparator, except that custom order puts a checked item
     * first in the active group.
     */
    public ArrayList activeItems;
    public ArrayList displayItems;
    /**
     * Holds the last full list; it is compared with displayItems to tell whether a filter has
     * changed what is shown.
     */
    public ArrayList displayItemsSnapshot;
    /**
     * The current query. An empty value means no filter, and onBindViewHolder highlights matches
     * only when it is non-empty.
     */
    public String filterText;
    public ArrayList inactiveItems;
    /**
     * True while hintItem is in displayItems; moveItem shifts its positions by one in that case.
     */
    public boolean hintShown = false;
    public final Handler handler = new Handler();
    /**
     * Items toggled outside search, waiting for applyPendingToggles to move them.
     */
    public final ArrayList pendingToggles = new ArrayList();
    /**
     * Each item whose checked state changed an odd number of times in CurrencyCheckListener.
     */
    public final ArrayList toggledItems = new ArrayList();
    /**
     * Moves held back while search is open, plus items that moveItem could not place because
     * displayItems differed from the snapshot.
     */
    public final ArrayList pendingUpdates = new ArrayList();
    public final CurrencyComparator currencyComparator = new CurrencyComparator(4);
    public final CurrencyFilter filter = new CurrencyFilter(this);
    public final PostedAction filterTask = new PostedAction(7, this);
    /**
     * The type -5 warning row, which addHint inserts and moveItem removes.
     */
    public final CurrencyItem hintItem;
    public final AllCurrenciesActivity activity;
    public final RecyclerView recyclerView;

    public CurrencyListAdapter(AllCurrenciesActivity allCurrenciesActivity, RecyclerView recyclerView) {
        this.filterText = "";
        this.activity = allCurrenciesActivity;
        this.recyclerView = recyclerView;
        this.hintItem = new CurrencyItem(-5, allCurrenciesActivity.getString(R.string.hint_all_currencies_activity_warning));
        loadCurrencies();
    }

    /**
     * Builds a currency row from a CurrencyInfo. The title is the code, a dash and the name, and
     * the search keys are lowercased, split by NFD and stripped of combining marks, so a name
     * containing 'é' gets the key 'e'.
     */
    public static CurrencyItem createItem(CurrencyInfo currencyInfo) {
        String code = currencyInfo.code;
        CurrencyItem currencyItem = new CurrencyItem(0, code);
        if (StoredState.textLanguage != 7 && StoredState.textLanguage != 92) {
            currencyItem.title = code + " - " + currencyInfo.name;
        } else {
            // These languages get U+061C marks around the code
            currencyItem.title = TextBuilder.concat("\u061c", code, " - \u061c").append(currencyInfo.name).toString();
        }
        currencyItem.name = currencyInfo.description;
        currencyItem.flagResId = currencyInfo.flagResId;
        currencyItem.checked = currencyInfo.active;
        currencyItem.normalizedTitle = Normalizer.normalize(currencyItem.title.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        currencyItem.normalizedTitle = currencyItem.normalizedTitle.replaceAll("\\p{M}", "");
        currencyItem.normalizedName = Normalizer.normalize(currencyItem.name.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        currencyItem.normalizedName = currencyItem.normalizedName.replaceAll("\\p{M}", "");
        return currencyItem;
    }

    @Override
    public final int getItemCount() {
        return this.displayItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        CurrencyItem currencyItem = (CurrencyItem) this.displayItems.get(position);
        if (currencyItem.type == -1) {
            return 1;
        }
        if (currencyItem.isHeader()) {
            return 2;
        }
        if (currencyItem.isHint()) {
            return 3;
        }
        // The -5 warning item is built like a hint, with its own view type 4 so that a recycled
        // holder never mixes the warning icon with a hint's close listener.
        return currencyItem.type == -5 ? 4 : 0;
    }

    /**
     * Inserts the warning row directly after the active header: at index 2 when the -4 hint holds
     * index 0, and at 1 otherwise. This happens only while at most one currency is active and the
     * row is not already shown. For example, without the hint, [header, A, header, ...] becomes
     * [header, warning, A, header, ...]. The snapshot is then refreshed so that moveItem's
     * equality check still passes.
     */
    public final void addHint() {
        if (this.activeItems.size() > 1 || this.hintShown) {
            return;
        }
        int i = AppState.allCurrenciesHint ? 2 : 1;
        this.displayItems.add(i, this.hintItem);
        this.hintShown = true;
        notifyItemInserted(i);
        this.displayItemsSnapshot.clear();
        this.displayItemsSnapshot.addAll(this.displayItems);
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    /**
     * Applies moves held back during search. displayItems is first reset to the snapshot, so
     * moveItem sees equal lists and moves items instead of queueing them again; then each queued
     * item is moved and the queue is cleared. Does nothing when nothing is queued.
     */
    public final void restoreAndApplyPending() {
        ArrayList updates = this.pendingUpdates;
        if (updates.isEmpty()) {
            return;
        }
        this.recyclerView.scrollToPosition(0);
        ArrayList items = this.displayItems;
        items.clear();
        items.addAll(this.displayItemsSnapshot);
        int size = updates.size();
        int i = 0;
        while (i < size) {
            Object item = updates.get(i);
            i++;
            moveItem((CurrencyItem) item);
        }
        updates.clear();
    }

    /**
     * Moves each item toggled outside search, then checks again whether the warning row is needed.
     */
    public final void applyPendingToggles() {
        // A copy, because moveItem drops a toggle from the list when it has to wait.
        ArrayList toggles = new ArrayList(this.pendingToggles);
        int size = toggles.size();
        int i = 0;
        while (i < size) {
            Object item = toggles.get(i);
            i++;
            moveItem((CurrencyItem) item);
        }
        this.pendingToggles.clear();
        addHint();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyItem currencyItem = (CurrencyItem) this.displayItems.get(position);
        boolean isHeader = currencyItem.isHeader();
        int type = currencyItem.type;
        if (isHeader) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.headerText.setText(currencyItem.title);
            View wrapper = headerViewHolder.wrapper;
            // resolveAttribute fills typedValue, and its data is used directly as the background
            // colour; a -3 header takes the inactive colour.
            TypedValue typedValue = new TypedValue();
            Context context = this.activity;
            if (type == -3) {
                context.getTheme().resolveAttribute(R.attr.all_curr_list_header_inactive_color, typedValue, true);
            } else {
                context.getTheme().resolveAttribute(R.attr.all_curr_list_header_active_color, typedValue, true);
            }
            wrapper.setBackgroundColor(typedValue.data);
            return;
        }
        if (currencyItem.isHint()) {
            HintViewHolder hintViewHolder = (HintViewHolder) holder;
            hintViewHolder.hintText.setText(currencyItem.title);
            View closeImage = hintViewHolder.closeImage;
            closeImage.setOnClickListener(new SwitchClickListener(this, 2, closeImage));
            View closeTouchBounds = hintViewHolder.closeTouchBounds;
            Rect rect = new Rect();
            closeTouchBounds.setOnTouchListener(new BoundsTouchListener(closeImage, rect, closeImage));
            return;
        }
        if (type == -5) {
            HintViewHolder hintViewHolder = (HintViewHolder) holder;
            hintViewHolder.hintText.setText(currencyItem.title);
            hintViewHolder.closeImage.setImageResource(R.drawable.ic_baseline_warning_24);
            return;
        }
        CurrencyViewHolder currencyViewHolder = (CurrencyViewHolder) holder;
        View regularLayout = currencyViewHolder.regularLayout;
        TextView nameView = currencyViewHolder.nameView;
        CompoundButton checkBox = currencyViewHolder.checkBox;
        TextView codeView = currencyViewHolder.codeView;
        regularLayout.setVisibility(View.VISIBLE);
        currencyViewHolder.flagView.setImageResource(currencyItem.flagResId);
        codeView.setSelected(true);
        String query = this.filterText;
        // The name is split on commas once and the parts are cached on the item. Names with fewer
        // than three parts are shown as they are.
        if (!query.isEmpty()) {
            if (currencyItem.nameParts == null) {
                currencyItem.nameParts = Arrays.asList(currencyItem.name.split(","));
            }
            if (currencyItem.normalizedNameParts == null) {
                currencyItem.normalizedNameParts = Arrays.asList(currencyItem.normalizedName.split(","));
            }
            if (currencyItem.nameParts.size() < 3) {
                currencyItem.highlightedTitle = currencyItem.name;
                currencyItem.highlightedName = currencyItem.normalizedName;
            } else {
                // Matching parts come first, the rest follow
                StringBuilder matching = new StringBuilder();
                StringBuilder others = new StringBuilder();
                StringBuilder matchingNormalized = new StringBuilder();
                StringBuilder othersNormalized = new StringBuilder();
                // A part matches when its raw or normalized form contains the query. For example,
                // name 'a, bx, c' with query 'x' collects 'bx, ' and 'a, c, ', which join as 'bx,
                // a, c, '; cutting the last two characters gives 'bx, a, c'.
                for (int partIndex = 0; partIndex < currencyItem.nameParts.size(); partIndex++) {
                    String part = ((String) currencyItem.nameParts.get(partIndex)).trim();
                    String normalizedPart = ((String) currencyItem.normalizedNameParts.get(partIndex)).trim();
                    if (!part.contains(query) && !normalizedPart.contains(query)) {
                        others.append(part);
                        others.append(", ");
                        othersNormalized.append(normalizedPart);
                        othersNormalized.append(", ");
                    } else {
                        matching.append(part);
                        matching.append(", ");
                        matchingNormalized.append(normalizedPart);
                        matchingNormalized.append(", ");
                    }
                }
                String joinedTitle = matching.append(others).toString();
                currencyItem.highlightedTitle = joinedTitle;
                currencyItem.highlightedTitle = joinedTitle.substring(0, joinedTitle.length() - 2);
                String joinedName = matchingNormalized.append(othersNormalized).toString();
                currencyItem.highlightedName = joinedName;
                currencyItem.highlightedName = joinedName.substring(0, joinedName.length() - 2);
            }
            String lowerTitle = currencyItem.highlightedTitle.trim().toLowerCase();
            SpannableString titleText = new SpannableString(currencyItem.title);
            SpannableString nameText = new SpannableString(currencyItem.highlightedTitle);
            // Each match found in normalizedTitle is coloured at the same offsets in title. The
            // search resumes one character on, so overlapping matches count: 'aa' in 'aaa' gives 0
            // and 1. If setSpan throws, for example when an offset lies past the end of title, the
            // index is set to -1 and the loop ends.
            int titleIndex = currencyItem.normalizedTitle.indexOf(query);
            while (titleIndex > -1) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(229, 57, 53));
                try {
                    titleText.setSpan(foregroundColorSpan, titleIndex, query.length() + titleIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    titleIndex = -1;
                    continue;
                }
                titleIndex = currencyItem.normalizedTitle.indexOf(query, titleIndex + 1);
            }
            nameView.setText(titleText);
            // The name text repeats this, with offsets from highlightedName applied to the
            // reordered name text.
            int nameIndex = currencyItem.highlightedName.indexOf(query);
            while (nameIndex > -1) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(229, 57, 53));
                try {
                    nameText.setSpan(foregroundColorSpan, nameIndex, query.length() + nameIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    nameIndex = -1;
                    continue;
                }
                nameIndex = currencyItem.highlightedName.indexOf(query, nameIndex + 1);
            }
            // The selection set to true above is cleared when the reordered text contains a comma.
            if (lowerTitle.contains(",")) {
                codeView.setSelected(false);
            }
            codeView.setText(nameText);
        } else {
            nameView.setText(currencyItem.title);
            codeView.setText(currencyItem.name);
        }
        currencyViewHolder.clickBounds.setOnClickListener(new ActionClickListener(10, currencyViewHolder));
        // Clearing the listener before setChecked stops the recycled holder's previous
        // CurrencyCheckListener from firing for this item's stored state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(currencyItem.checked);
        checkBox.setOnCheckedChangeListener(new CurrencyCheckListener(this, currencyItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_currencies_list_item_header, viewGroup, false));
        }
        if (viewType == 3 || viewType == 4) {
            return new HintViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_currencies_list_item_hint, viewGroup, false));
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_currencies_list_item, viewGroup, false);
        if (viewType == 1) {
            view.setVisibility(View.INVISIBLE);
        }
        return new CurrencyViewHolder(view);
    }

    /**
     * Builds both groups from the repository: active items in selectedCurrencies order, and
     * inactive items from allCurrencies where active is false. displayItems is then laid out as
     * the optional -4 hint, the active header, the active items, the inactive header and the
     * inactive items, and it is copied into a new snapshot.
     */
    public final void loadCurrencies() {
        this.activeItems = new ArrayList();
        this.inactiveItems = new ArrayList();
        AllCurrenciesActivity allCurrenciesActivity = this.activity;
        CurrencyRepository.ensureLoaded(allCurrenciesActivity);
        ArrayList all = CurrencyRepository.allCurrencies;
        CurrencyRepository.ensureLoaded(allCurrenciesActivity);
        ArrayList selected = CurrencyRepository.selectedCurrencies;
        int selectedSize = selected.size();
        int i = 0;
        int selectedIndex = 0;
        while (selectedIndex < selectedSize) {
            Object info = selected.get(selectedIndex);
            selectedIndex++;
            this.activeItems.add(createItem((CurrencyInfo) info));
        }
        int allSize = all.size();
        while (i < allSize) {
            Object info = all.get(i);
            i++;
            CurrencyInfo currencyInfo = (CurrencyInfo) info;
            if (!currencyInfo.active) {
                this.inactiveItems.add(createItem(currencyInfo));
            }
        }
        this.displayItems = new ArrayList();
        if (AppState.allCurrenciesHint) {
            this.displayItems.add(new CurrencyItem(-4, allCurrenciesActivity.getString(R.string.hint_all_currencies_activity)));
        }
        this.displayItems.add(new CurrencyItem(-2, allCurrenciesActivity.getString(R.string.all_currencies_list_header_active_currencies)));
        this.displayItems.addAll(this.activeItems);
        this.displayItems.add(new CurrencyItem(-3, allCurrenciesActivity.getString(R.string.all_currencies_list_header_inactive_currencies)));
        this.displayItems.addAll(this.inactiveItems);
        this.displayItemsSnapshot = new ArrayList(this.displayItems);
    }

    /**
     * Moves one item to the group that matches its checked state, updates the repository's
     * selected and popular lists to match, and reports the change as a removal at the old index
     * and an insertion at the new one. For example, with no hints, [H, A, B, H2, C, D] with B
     * unchecked gives inactive [B, C, D] if B sorts first, and position 1 + 0 + 2 = 3, so B lands
     * right after H2.
     */
    public final void moveItem(CurrencyItem currencyItem) {
        // While the shown list differs from its snapshot, the move is kept for later
        if (!this.displayItems.equals(this.displayItemsSnapshot)) {
            this.pendingUpdates.add(currencyItem);
            this.pendingToggles.remove(currencyItem);
            return;
        }
        int oldIndex = this.displayItems.indexOf(currencyItem);
        CurrencyInfo currencyInfo = CurrencyRepository.findByCode(currencyItem.currencyCode);
        boolean checked = currencyItem.checked;
        CurrencyComparator currencyComparator = this.currencyComparator;
        AllCurrenciesActivity allCurrenciesActivity = this.activity;
        int newIndex;
        if (!checked) {
            this.activeItems.remove(currencyItem);
            this.inactiveItems.add(currencyItem);
            Collections.sort(this.inactiveItems, currencyComparator);
            // The 2 skips both headers, and a shown warning row adds one more.
            int position = this.activeItems.size() + this.inactiveItems.indexOf(currencyItem) + 2;
            if (this.hintShown) {
                position++;
            }
            CurrencyRepository.ensureLoaded(allCurrenciesActivity);
            CurrencyRepository.selectedCurrencies.remove(currencyInfo);
            CurrencyRepository.ensureLoaded(allCurrenciesActivity);
            CurrencyRepository.popularCurrencies.remove(currencyInfo);
            newIndex = position;
        } else {
            this.inactiveItems.remove(currencyItem);
            if (StoredState.customOrder) {
                // With StoredState.customOrder the item goes first in the active group, at index 1 after the header
                // unless skipHeaderOffset is set.
                newIndex = !AllCurrenciesActivity.skipHeaderOffset ? 1 : 0;
                if (this.hintShown) {
                    newIndex++;
                }
                this.activeItems.add(0, currencyItem);
                CurrencyRepository.ensureLoaded(allCurrenciesActivity);
                CurrencyRepository.selectedCurrencies.add(0, currencyInfo);
            } else {
                this.activeItems.add(currencyItem);
                Collections.sort(this.activeItems, currencyComparator);
                // The plus 1 counts the active header. In the example above, checking C gives
                // active [A, B, C] if the comparator keeps that order, so the index is 2 + 1 = 3,
                // just before H2.
                int position = this.activeItems.indexOf(currencyItem) + 1;
                newIndex = this.hintShown ? position + 1 : position;
                CurrencyRepository.ensureLoaded(allCurrenciesActivity);
                CurrencyRepository.selectedCurrencies.add(currencyInfo);
            }
        }
        // The -4 hint at index 0 shifts every position by one.
        if (AppState.allCurrenciesHint) {
            newIndex++;
        }
        ArrayList items = this.displayItems;
        boolean hintWasShown = this.hintShown;
        // The warning row leaves once more than one currency is active. Both indices drop by one
        // because the row sat above the item's old and new places.
        if (hintWasShown && this.activeItems.size() > 1) {
            int hintIndex = items.indexOf(this.hintItem);
            this.displayItems.remove(this.hintItem);
            this.hintShown = false;
            notifyItemRemoved(hintIndex);
            newIndex--;
            oldIndex--;
        }
        // Removing before adding at the computed index relies on newIndex counting the list without
        // this item.
        this.displayItems.remove(currencyItem);
        this.displayItems.add(newIndex, currencyItem);
        notifyItemRemoved(oldIndex);
        notifyItemInserted(newIndex);
        // Refreshing the snapshot keeps later moves from being queued.
        this.displayItemsSnapshot.clear();
        this.displayItemsSnapshot.addAll(this.displayItems);
    }
}
