/*
 * Lets the user choose which currencies appear in their list by ticking checkboxes, with search,
 * sort and filter controls. Every currency record is loaded into allItems as a CurrencyItem.
 * Search text sets each item's visible flag, and applyFilter then copies the visible items that
 * match filterMode into visibleItems. visibleItems is the same list the adapter holds, so the list
 * must be refilled in place rather than replaced. Checkbox clicks change only the items in memory,
 * and nothing is written until Save runs saveChanges.
 */
package com.easy.currency.extra.androary;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import h2.Settings;
import o1.Ads;
import q1.Fonts;
import v1.Config;
import y1.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class EditCurrencyList
extends Activity
{
    private LayoutInflater inflater;
    /**
     * Master list of every currency in the current sort order; search and filter never remove
     * entries from it, they only change flags.
     */
    private ArrayList<CurrencyItem> allItems;
    /**
     * Created once in onCreate and cleared and refilled by applyFilter, never replaced, because
     * the adapter keeps a reference to this exact object.
     */
    private ArrayList<CurrencyItem> visibleItems;
    private o1.AdController adController;
    private EditText searchField;
    private ColorStateList searchTextColors;
    private CurrencyListAdapter adapter;
    private Button saveButton;
    private Button cancelButton;
    private Button sortButton;
    private Button filterButton;
    private boolean sortByCode;
    /**
     * Filter cycle state: 0 shows every visible item, 1 only selected ones, 2 only unselected
     * ones.
     */
    private int filterMode = 0;
    /**
     * Stays -1 until loadCurrencies counts the selected records; after that, toggle keeps it in
     * step with the checkboxes.
     */
    private int selectedCount = -1;
    /**
     * Limits the minimum-selection toast to one showing per activity instance.
     */
    private boolean warnedMinimum = false;

    /**
     * Folds a fixed set of lowercase accented Latin letters to their plain base letter, so 'é'
     * becomes 'e'. Uppercase and unlisted characters pass through unchanged, so callers lowercase
     * the text first.
     */
    private String stripAccents(String string) {
        return string.replace('\u00e1', 'a').replace('\u00e0', 'a').replace('\u00e3', 'a').replace('\u00e2', 'a').replace('\u00e4', 'a').replace('\u0105', 'a').replace('\u010d', 'c').replace('\u0107', 'c').replace('\u0111', 'd').replace('\u00e9', 'e').replace('\u00e8', 'e').replace('\u00eb', 'e').replace('\u00ea', 'e').replace('\u0117', 'e').replace('\u0119', 'e').replace('\u011f', 'g').replace('\u00ed', 'i').replace('\u00ec', 'i').replace('\u00ef', 'i').replace('\u00ee', 'i').replace('\u0131', 'i').replace('\u0142', 'l').replace('\u0144', 'n').replace('\u00f3', 'o').replace('\u00f2', 'o').replace('\u00f6', 'o').replace('\u00f4', 'o').replace('\u1ed3', 'o').replace('\u00f8', 'o').replace('\u0161', 's').replace('\u015b', 's').replace('\u015f', 's').replace('\u00fa', 'u').replace('\u00f9', 'u').replace('\u00fc', 'u').replace('\u00fb', 'u').replace('\u0173', 'u').replace('\u016b', 'u').replace('\u017e', 'z').replace('\u017c', 'z').replace('\u00f1', 'n').replace('\u00e7', 'c');
    }

    /**
     * Reassigning visibleItems only keeps the same object, because applyFilter returns the list it
     * refilled. The notify call then redraws the adapter's list.
     */
    private void refreshList() {
        this.visibleItems = this.applyFilter();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Clears any search result by marking every item visible; filterMode still applies in the
     * refresh.
     */
    private void showAllItems() {
        Iterator<CurrencyItem> iterator = this.allItems.iterator();
        while (iterator.hasNext()) {
            iterator.next().visible = true;
        }
        this.refreshList();
    }

    /**
     * Reconciles the persisted selection with the items the user touched. An item that was turned
     * off has its record disabled and removed from both loaded lists. An item that was turned on
     * is appended only if it is not already in the selected list, so saving twice adds no
     * duplicates.
     */
    private void saveChanges() {
        List<j6.CurrencyRecord> persistedSelected = j6.CurrencyStore.loadSelected(this.getApplicationContext());
        List<j6.CurrencyRecord> persistedAvailable = j6.CurrencyStore.loadAvailable(this.getApplicationContext());
        Iterator<CurrencyItem> iterator = this.allItems.iterator();
        while (iterator.hasNext()) {
            CurrencyItem currencyItem = iterator.next();
            // Untouched items are skipped, so their persisted state is left exactly as loaded.
            if (!currencyItem.changed) continue;
            j6.CurrencyRecord currencyRecord = j6.CurrencyStore.findByName(currencyItem.name);
            if (currencyRecord == null) continue;
            if (!currencyItem.selected) {
                currencyRecord.enabled = false;
                persistedSelected.remove(currencyRecord);
                persistedAvailable.remove(currencyRecord);
                continue;
            }
            if (persistedSelected.contains(currencyRecord)) continue;
            persistedSelected.add(j6.CurrencyStore.findByName(currencyItem.name));
        }
        // The sort preference is copied to Settings before the selected list is saved and storage
        // is flushed.
        v1.Persistence.commit(this.getApplicationContext());
        Settings.sortByCode = this.sortByCode;
        j6.CurrencyStore.saveSelected(persistedSelected);
        s1.Storage.flush();
    }

    /**
     * Receives text that afterTextChanged has already lowercased and trimmed, so both the
     * short-prefix test and the word test compare against lowercased item text.
     */
    private void filterBySearch(String string) {
        if (c2.Utils.needsAccentFolding()) {
            string = this.stripAccents(string);
        }
        // Splitting on a single space yields empty words for repeated spaces; an empty word
        // matches any non-null item word in matchesAllWords, because a zero-length prefix equals
        // "".
        String[] words = string.split(" ");
        int firstWordLength = words[0].length();
        if (words.length > 0) {
            boolean prefixMatched = false;
            // Every item is reset to visible first, and the loop below then hides the ones that
            // fail.
            this.showAllItems();
            for (CurrencyItem currencyItem : this.allItems) {
                // A first word under four characters is first tried as a prefix of the item's
                // title. For example, "us" keeps an item whose name lowercases to begin with "us".
                // Longer first words, such as "dollar", go straight to the word match.
                if (words[0].length() < 4) {
                    String namePrefix = currencyItem.name.substring(0, words[0].length()).toLowerCase(Locale.getDefault());
                    if (namePrefix.equals(words[0])) {
                        currencyItem.visible = true;
                        prefixMatched = true;
                    } else {
                        currencyItem.visible = false;
                        prefixMatched = false;
                    }
                }
                // A title-prefix hit makes the item visible and skips the word test. A miss falls
                // through, so the item can still be shown by its description words.
                if (prefixMatched) continue;
                currencyItem.visible = this.matchesAllWords(currencyItem.nameWords, words, firstWordLength);
            }
            this.refreshList();
            return;
        }
    }

    /**
     * Returns true only when every query word is a prefix of at least one item word. For example,
     * query ["us", "dol"] against ["US", "Dollar"]: "US" cut to two letters and lowercased is
     * "us", and "Dollar" cut to three is "dol", so both flags are set and the result is true.
     */
    private boolean matchesAllWords(String[] itemWords, String[] queryWords, int queryLength) {
        boolean[] matches = new boolean[queryWords.length];
        int q = 0;
        while (q < queryWords.length) {
            int wordLen = queryWords[q].length();
            for (String itemWord : itemWords) {
                // Null words and words shorter than the query word are skipped, so substring never
                // runs past the end of the item word.
                if (itemWord == null || itemWord.length() < wordLen) continue;
                // In Config.mode 0 or 2 the item prefix is only lowercased; other modes also fold
                // accents below, so "é" in a name can match a typed "e".
                if (Config.mode == 0 || Config.mode == 2) {
                    if (itemWord.substring(0, wordLen).toLowerCase(Locale.getDefault()).equals(queryWords[q])) {
                        matches[q] = true;
                    }
                    continue;
                }
                String string = itemWord.substring(0, wordLen).toLowerCase(Locale.getDefault());
                if (!this.stripAccents(string).equals(queryWords[q])) continue;
                matches[q] = true;
            }
            ++q;
        }
        // A single unset flag makes the result false; an empty query array gives true.
        boolean allMatch = true;
        for (boolean matched : matches) {
            if (matched) continue;
            allMatch = false;
        }
        return allMatch;
    }

    private void applyTypeface() {
        if (Fonts.typeface == null) {
            return;
        }
        if (c2.Utils.customFontEnabled()) {
            this.searchField.setTypeface(Fonts.typeface);
            this.saveButton.setTypeface(Fonts.typeface);
            this.cancelButton.setTypeface(Fonts.typeface);
            this.sortButton.setTypeface(Fonts.typeface);
            this.filterButton.setTypeface(Fonts.typeface);
        }
    }

    private void setupAd() {
        RelativeLayout relativeLayout = (RelativeLayout)this.findViewById(R.id.ad_wrapper);
        this.adController = new o1.AdController(this, null, relativeLayout, 0);
        this.adController.load(o1.AdController.BANNER_POSITION, true);
    }

    /**
     * Orders allItems by the full name string; Collections.sort is stable, so entries that compare
     * equal keep their loaded order.
     */
    private void sortByCode() {
        NameComparator comparator = new NameComparator();
        Collections.sort(this.allItems, comparator);
    }

    /**
     * Orders by the first description word; the null check guards calls made before loadCurrencies
     * has built the list.
     */
    private void sortByName() {
        if (this.allItems == null) {
            return;
        }
        FirstWordComparator comparator = new FirstWordComparator();
        Collections.sort(this.allItems, comparator);
    }

    private void setupListeners() {
        this.searchField.setOnFocusChangeListener((view, hasFocus) -> this.onSearchFocusChange(view, hasFocus));
        this.saveButton.setOnClickListener(v -> this.onSaveClick(v));
        this.cancelButton.setOnClickListener(v -> this.onCancelClick(v));
        this.sortButton.setOnClickListener(v -> this.onSortClick(v));
        this.filterButton.setOnClickListener(v -> this.onFilterClick(v));
        this.searchField.addTextChangedListener(new TextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercasing and trimming here means filterBySearch never sees case or edge
                // spaces.
                String text = s.toString().toLowerCase(Locale.getDefault()).trim();
                // The focus handler writes the hint text into the field, which also fires this
                // watcher. Treating that text like an empty field shows every item instead of
                // searching for the hint.
                boolean isPlaceholder = text.equals(EditCurrencyList.this.getString(R.string.edit_currency_search).toLowerCase(Locale.getDefault()));
                if (text.length() == 0 || isPlaceholder) {
                    EditCurrencyList.this.showAllItems();
                } else {
                    EditCurrencyList.this.filterBySearch(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.searchField.setOnKeyListener((view, keyCode, event) -> this.onSearchKey(view, keyCode, event));
    }

    /**
     * Rebuilds allItems from the store, counts how many records are already selected and applies
     * the saved sort order. The sort button label is set to match that order.
     */
    private void loadCurrencies() {
        this.selectedCount = 0;
        if (this.sortByCode) {
            this.sortButton.setText(this.getString(R.string.edit_currency_sort_by_code));
        } else {
            this.sortButton.setText(this.getString(R.string.edit_currency_sort_by_name));
        }
        this.allItems = new ArrayList<>();
        List<j6.CurrencyRecord> allRecords = j6.CurrencyStore.loadAll(this.getApplicationContext());
        for (j6.CurrencyRecord record : allRecords) {
            boolean sel = j6.CurrencyStore.isSelected(record);
            if (sel) {
                ++this.selectedCount;
            }
            // Every item starts visible and unchanged; the record's name becomes the title and its
            // words become the description.
            this.allItems.add(new CurrencyItem(record.name, record.words, sel, true, false));
        }
        if (this.sortByCode) {
            this.sortByCode();
        } else {
            this.sortByName();
        }
    }

    /**
     * Visibility from search and the filterMode cycle are combined here. An item is added only if
     * it is visible and passes the current mode; for example, in mode 1 a visible but unselected
     * item is left out.
     */
    private ArrayList<CurrencyItem> applyFilter() {
        this.visibleItems.clear();
        for (CurrencyItem currencyItem : this.allItems) {
            if (!currencyItem.visible) continue;
            if (this.filterMode == 0) {
                this.visibleItems.add(currencyItem);
                continue;
            }
            if (this.filterMode == 1 && currencyItem.selected) {
                this.visibleItems.add(currencyItem);
                continue;
            }
            if (this.filterMode != 2 || currencyItem.selected) continue;
            this.visibleItems.add(currencyItem);
        }
        return this.visibleItems;
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
    }

    private void loadSortPreference() {
        this.sortByCode = Settings.sortByCode;
    }

    /**
     * Implements a placeholder: the hint text is cleared when focus is gained and restored in grey
     * when focus is lost with an empty field.
     */
    private void onSearchFocusChange(View v, boolean hasFocus) {
        String text = this.searchField.getText().toString();
        if (hasFocus) {
            if (text.equals(this.getString(R.string.edit_currency_search))) {
                this.searchField.setText("");
                this.searchField.setTextColor(this.searchTextColors);
            }
            InputMethodManager inputManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(this.searchField, InputMethodManager.SHOW_IMPLICIT);
        } else if (text.length() == 0) {
            this.searchField.setText(this.getString(R.string.edit_currency_search));
            this.searchField.setTextColor(Color.rgb(140, 141, 142));
        }
    }

    private void onSaveClick(View v) {
        this.saveChanges();
        CurrencyConverter.resultChanged = true;
        this.finish();
    }

    private void onCancelClick(View v) {
        CurrencyConverter.resultChanged = true;
        this.finish();
    }

    /**
     * Flips between the two orderings, updates the button label to match and re-sorts allItems.
     * The refresh rebuilds visibleItems in the new order without changing visibility.
     */
    private void onSortClick(View v) {
        if (this.sortByCode) {
            this.sortByCode = false;
            this.sortButton.setText(this.getString(R.string.edit_currency_sort_by_name));
            this.sortByName();
        } else {
            this.sortByCode = true;
            this.sortButton.setText(this.getString(R.string.edit_currency_sort_by_code));
            this.sortByCode();
        }
        this.searchField.getText().toString().length();
        this.refreshList();
    }

    /**
     * Cycles filterMode 0→1→2→0; for example, a press while in mode 2 increments it to 3, which
     * wraps back to 0 and shows all items.
     */
    private void onFilterClick(View v) {
        ++this.filterMode;
        if (this.filterMode > 2) {
            this.filterMode = 0;
        }
        if (this.filterMode == 0) {
            this.filterButton.setText(this.getString(R.string.edit_currency_show_all));
        } else if (this.filterMode == 1) {
            this.filterButton.setText(this.getString(R.string.edit_currency_show_sel));
        } else if (this.filterMode == 2) {
            this.filterButton.setText(this.getString(R.string.edit_currency_show_unsel));
        }
        this.refreshList();
    }

    private boolean onSearchKey(View view, int keyCode, KeyEvent event) {
        // The event is consumed so Enter only closes the keyboard.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            this.hideKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_currency_list);
        this.visibleItems = new ArrayList<>();
        ListView listView = (ListView)this.findViewById(R.id.edit_list_view);
        this.searchField = (EditText)this.findViewById(R.id.edit_text_search);
        this.searchTextColors = this.searchField.getTextColors();
        this.saveButton = (Button)this.findViewById(R.id.edit_currency_list_save_button);
        this.cancelButton = (Button)this.findViewById(R.id.edit_currency_list_cancel_button);
        this.sortButton = (Button)this.findViewById(R.id.edit_currency_sort_button);
        this.filterButton = (Button)this.findViewById(R.id.edit_currency_filter_button);
        this.inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        this.loadSortPreference();
        this.setupAd();
        Fonts.init(this);
        // On API 17 the list is forced to left-to-right.
        if (Build.VERSION.SDK_INT == 17) {
            listView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        this.loadCurrencies();
        // visibleItems must already exist at this point, because applyFilter clears it rather than
        // creating it.
        this.visibleItems = this.applyFilter();
        // The adapter must be created after the first applyFilter so the list holds the loaded
        // items, and before the listeners, whose handlers call refreshList on it.
        this.adapter = new CurrencyListAdapter(this, this.visibleItems);
        listView.setAdapter(this.adapter);
        this.setupListeners();
        this.applyTypeface();
        // Counts how many times this screen has been opened.
        Settings.editListOpenCount++;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, like Cancel, flags the converter to refresh without saving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CurrencyConverter.resultChanged = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.adController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ad-free users keep the banner paused on every resume.
        if (Fonts.isAdFree(this.getApplicationContext())) {
            this.adController.pause();
        } else {
            this.adController.resume();
        }
        // The first resume after the flag is cleared only sets it; each later resume refreshes ads
        // and records that in Config.
        if (!Settings.firstResumeDone) {
            Settings.firstResumeDone = true;
        } else {
            Ads.refresh(this);
            Config.adsRefreshed = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tracker.startSession(this);
        Tracker.trackScreen(this, "EditCurrencyList");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tracker.endSession(this);
    }

    /**
     * Orders items by their first description word; items with no words or a null first word
     * compare as equal and so keep their relative order.
     */
    private class FirstWordComparator
    implements Comparator<CurrencyItem> {
        private FirstWordComparator() {
        }

        @Override
        public int compare(CurrencyItem lhs, CurrencyItem rhs) {
            if (lhs.nameWords.length == 0 || rhs.nameWords.length == 0) {
                return 0;
            }
            if (lhs.nameWords[0] != null && rhs.nameWords[0] != null) {
                return lhs.nameWords[0].compareTo(rhs.nameWords[0]);
            }
            return 0;
        }
    }

    /**
     * Plain string order on name; a null name compares equal to anything.
     */
    private class NameComparator
    implements Comparator<CurrencyItem> {
        private NameComparator() {
        }

        @Override
        public int compare(CurrencyItem lhs, CurrencyItem rhs) {
            if (lhs.name == null || rhs.name == null) {
                return 0;
            }
            return lhs.name.compareTo(rhs.name);
        }
    }

    /**
     * In-memory row state: selected mirrors the checkbox, changed marks rows that saveChanges must
     * write, and visible records the current search result.
     */
    private class CurrencyItem {
        final String name;
        boolean selected;
        boolean changed;
        final String[] nameWords;
        boolean visible;

        CurrencyItem(String name, String code, boolean selected, boolean visible, boolean changed) {
            this.name = name;
            // The code parameter receives the record's words and is split on spaces into
            // nameWords, which feed the word search, the sort by first word and the description
            // text.
            this.nameWords = code.split(" ");
            this.selected = selected;
            this.changed = changed;
            this.visible = visible;
        }
    }

    private class CurrencyListAdapter
    extends ArrayAdapter<CurrencyItem> {
        /**
         * Same list object as visibleItems, so refilling that list changes what get(position)
         * returns.
         */
        final ArrayList<CurrencyItem> items;

        CurrencyListAdapter(Context context, ArrayList<CurrencyItem> items) {
            super(context, R.layout.edit_currency_list_item, items);
            this.items = items;
        }

        /**
         * Called from the checkbox click listener after the click has already flipped its checked
         * state. Unchecked therefore means the user just removed the tick.
         */
        private void toggle(CurrencyItem item, View view) {
            CheckBox checkBox = (CheckBox)view;
            if (!checkBox.isChecked()) {
                // A currency can be removed only while more than two are selected, so at least two
                // always remain. With three selected, an untick drops the count to 2; with two
                // selected, the tick is put back.
                if (EditCurrencyList.this.selectedCount > 2) {
                    item.selected = false;
                    --EditCurrencyList.this.selectedCount;
                } else {
                    if (!EditCurrencyList.this.warnedMinimum) {
                        Toast toast = Toast.makeText(EditCurrencyList.this, "You need at least 2 currencies in your list.", Toast.LENGTH_SHORT);
                        // Shown 40 px above centre.
                        toast.setGravity(Gravity.CENTER, 0, -40);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }
                    // Set even when the toast is skipped, so later refusals stay silent.
                    EditCurrencyList.this.warnedMinimum = true;
                    checkBox.setChecked(true);
                    item.selected = true;
                }
            } else {
                item.selected = true;
                ++EditCurrencyList.this.selectedCount;
            }
            // Every click marks the item, including a refused untick, which saveChanges then
            // treats as a selected item.
            item.changed = true;
            EditCurrencyList.this.hideKeyboard();
        }

        /**
         * Reuses recycled row views and rebinds title, flag icon, description, checkbox state and
         * click listener for the item at this position.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Only a missing view is inflated; a recycled row is reused and every field below is
            // overwritten.
            if (view == null) {
                view = EditCurrencyList.this.inflater.inflate(R.layout.edit_currency_list_item, parent, false);
            }
            CurrencyItem currencyItem = this.items.get(position);
            if (currencyItem != null) {
                ImageView iconView = (ImageView)view.findViewById(R.id.edit_list_icon);
                TextView titleView = (TextView)view.findViewById(R.id.edit_list_title);
                TextView descView = (TextView)view.findViewById(R.id.edit_list_desc);
                if (Fonts.typeface != null && c2.Utils.customFontEnabled()) {
                    titleView.setTypeface(Fonts.typeface);
                    descView.setTypeface(Fonts.typeface);
                }
                iconView.setImageResource(i2.FlagResolver.flagFor(currencyItem.name));
                titleView.setText(currencyItem.name);
                // The description joins the non-null words with a space after each one, leaving a
                // trailing space.
                StringBuilder sb = new StringBuilder();
                for (String word : currencyItem.nameWords) {
                    if (word == null) continue;
                    sb.append(word);
                    sb.append(' ');
                }
                descView.setText(sb.toString());
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.edit_list_checkbox);
                checkBox.setChecked(currencyItem.selected);
                // The listener is replaced on each bind, so a recycled checkbox always toggles the
                // item it now shows.
                checkBox.setOnClickListener(v -> this.toggle(currencyItem, v));
            }
            return view;
        }
    }

}
