/*
 * Lets the user choose which currencies appear in the converter list, then saves that choice.
 * onResume posts LoadListTask, which builds CurrencyItem objects from CurrencyRepository, sorts
 * them by code or by the first name word, and passes them to CurrencyListAdapter. Each item
 * carries three flags. The search text sets visible, and the row checkboxes set selected and
 * modified. getVisibleList combines visible with the all/selected/unselected filterMode. Edits
 * stay in memory until Save posts SaveChangesTask, which writes only modified items to
 * SelectionStore and stores the sort choice; Cancel and Back set CurrencyConverter.exitFlag
 * without saving.
 */
package com.easy.currency.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;
import android.widget.Toast;

import com.easy.currency.config.FeatureFlags;
import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.easy.currency.tracking.AdSettings;
import com.easy.currency.tracking.Tracker;

import data.currency.CurrencyEntry;
import data.currency.CurrencyRepository;
import data.currency.SelectionStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class EditCurrencyList extends Activity{

    private LayoutInflater inflater;
    private ListView listView;
    /**
     * Master list of every currency in the current sort order; the flags on its items are the
     * unsaved edit state.
     */
    private ArrayList<CurrencyItem> currencies;
    /**
     * Reused on every refresh: getVisibleList clears and refills this same list, and each adapter
     * built from it holds a reference to it.
     */
    private ArrayList<CurrencyItem> visibleCurrencies;
    private Button sortButton;
    private Button filterButton;
    private Button saveButton;
    private Button cancelButton;
    private EditText searchField;
    /**
     * Original text colors of the search field, kept so they can be restored after the field has
     * shown its gray hint.
     */
    private ColorStateList searchTextColors;
    /**
     * Number of checked items, used to keep at least two selected; -1 means the list has not been
     * built yet.
     */
    private int selectedCount;
    private boolean sortByCode;
    /**
     * Cycled by the filter button through 0, 1 and 2, and read by getVisibleList.
     */
    private int filterMode;
    private LoadListTask refreshTask;
    private Handler handler;
    /**
     * Set on the first refused uncheck, so the minimum-selection toast appears at most once per
     * activity instance.
     */
    private boolean toastShown;
    private final boolean ready;


    public EditCurrencyList() {
        this.ready = true;
        this.filterMode = 0; // 0 = all | 1 = selected | 2 = unselected
        // -1 marks the list as not yet loaded; onResume checks it before posting the build.
        this.selectedCount = -1;
        this.toastShown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_currency_list);
        handler = new Handler();
        refreshTask = new LoadListTask();
        visibleCurrencies = new ArrayList<CurrencyItem>();

        listView = (ListView) findViewById(R.id.edit_list_view);
        searchField = (EditText) findViewById(R.id.edit_text_search);
        searchTextColors = searchField.getTextColors();
        saveButton = (Button) findViewById(R.id.edit_currency_list_save_button);
        cancelButton = (Button) findViewById(R.id.edit_currency_list_cancel_button);
        sortButton = (Button) findViewById(R.id.edit_currency_sort_button);
        filterButton = (Button) findViewById(R.id.edit_currency_filter_button);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The sort order starts from the value held in SessionState; saveSortPref writes it back
        // only when changes are saved.
        loadSortPref();
        NetworkUtils.init(this);
        SessionState.launchCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is built on the first resume that gets to run the task (selectedCount stays -1
        // until then), so unsaved selections survive a pause. Posting defers the build until after
        // onResume returns.
        if (selectedCount == -1) {
            handler.post(refreshTask);
        }
        setupListeners();
        applyTypeface();

        //Track interstitial display if needed
        if (!SessionState.hintShown) {
            // The first resume in a session only sets hintShown; later resumes log an interstitial
            // event when AdSettings allows it.
            SessionState.hintShown = true;
        } else if (AdSettings.shouldShowInterstitial(getApplicationContext())) {
            Tracker.trackEvent(this, "Advertisement", "SHOW Interstitial - EditCurrencyList", null, -1L);
        }
    }

    @Override
    protected void onPause() {
        // Dropping a pending build keeps it from running while paused; selectedCount is then still
        // -1, so the next onResume posts it again.
        handler.removeCallbacks(refreshTask);
        super.onPause();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Pressing Back sets the exit flag
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is the only case handled. The flag is set and the key still goes to the
                // default Activity handling, so nothing is saved.
                CurrencyConverter.exitFlag = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //*** SORT PREFERENCE ***

    private void loadSortPref() {
        sortByCode = SessionState.sortByCodePref;
    }

    private void saveSortPref(){
        // Only saveSelection calls this, so a sort change made before Cancel or Back is not kept.
        SessionState.sortByCodePref = sortByCode;
    }

    // ****************************** FILTER LOGIC ******************************

    private void filterList(String filter) {
        // Receives text that afterTextChanged has already lower-cased and trimmed. A first token
        // shorter than four characters is first tried as a prefix of the code, so "us" shows
        // "USD". Any item that fails that test, and every item when the first token has four or
        // more characters, is shown only if matchesAll finds every token at the start of some word
        // of its names.
        if (FeatureFlags.isAccentFoldingEnabled()) {
            filter = stripAccents(filter);
        }
        // Splitting on single spaces means "us  dol" yields an empty middle token, and an empty
        // token matches any non-null name word.
        String[] tokens = filter.split(" ");
        int filterLength1 = tokens[0].length();

        if (tokens.length > 0) {
            resetFilter();
            for (CurrencyItem item : currencies) {
                boolean matched = false;

                // Example: "eu" compares the first two letters of "EUR", lower-cased to "eu", and
                // matches.
                if (tokens[0].length() < 4) {
                    if (item.code.substring(0, tokens[0].length()).toLowerCase(Locale.getDefault()).equals(tokens[0])) {
                        matched = true;
                        item.visible = true;
                    } else {
                        item.visible = false;
                    }
                }

                // A code match skips the name test; otherwise the name test alone decides and
                // overrides the false set above.
                if (!matched) {
                    item.visible = matchesAll(item.names, tokens, filterLength1);
                }
            }
            // The adapter is rebuilt once, after every flag has been set.
            refreshAdapter(currencies);
        }
    }

    /**
     * Returns true only when each token is a prefix of at least one word in currencyNames, and
     * several tokens may hit the same word. With names ["Euro"], the tokens ["eu","e"] give true
     * and ["eu","x"] give false. With no tokens the result is true.
     */
    private boolean matchesAll(String[] currencyNames, String[] tokens, int filterLength) {
        boolean[] matched = new boolean[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            int targetLength = tokens[i].length();
            for (String name : currencyNames) {
                // Null words and words shorter than the token are skipped, so the substring below
                // cannot run past the end of the word.
                if (name == null || name.length() < targetLength) {
                    continue;
                }
                // Search modes 0 and 2 compare the prefix as written
                if (AppSettings.searchMode == 0 || AppSettings.searchMode == 2) {
                    if (name.substring(0, targetLength).toLowerCase(Locale.getDefault()).equals(tokens[i])) {
                        matched[i] = true;
                    }
                } else {
                    // Other modes compare the prefix with accents stripped
                    if (stripAccents(name.substring(0, targetLength).toLowerCase(Locale.getDefault()))
                            .equals(tokens[i])) {
                        matched[i] = true;
                    }
                }
            }
        }
        // A single unmatched token makes the whole result false.
        boolean allMatched = true;
        for (boolean isMatched : matched) {
            if (!isMatched) {
                allMatched = false;
                break;
            }
        }
        return allMatched;
    }

    /**
     * Maps each listed accented lower-case letter to a plain letter, one character at a time.
     * Unlisted letters, including all upper-case ones, pass through unchanged, so callers
     * lower-case the text first.
     */
    private String stripAccents(String input){
        return input.replace('á', 'a').replace('à', 'a').replace('ã', 'a')
                .replace('â', 'a').replace('ä', 'a').replace('ą', 'a')
                .replace('č', 'c').replace('ć', 'c').replace('đ', 'd')
                .replace('é', 'e').replace('è', 'e').replace('ë', 'e')
                .replace('ê', 'e').replace('ė', 'e').replace('ę', 'e')
                .replace('ğ', 'g').replace('í', 'i').replace('ì', 'i')
                .replace('ï', 'i').replace('î', 'i').replace('ı', 'i')
                .replace('ł', 'l').replace('ń', 'n').replace('ó', 'o')
                .replace('ò', 'o').replace('ö', 'o').replace('ô', 'o')
                .replace('ồ', 'o').replace('ø', 'o').replace('š', 's')
                .replace('ś', 's').replace('ş', 's').replace('ú', 'u')
                .replace('ù', 'u').replace('ü', 'u').replace('û', 'u')
                .replace('ų', 'u').replace('ū', 'u').replace('ž', 'z')
                .replace('ż', 'z').replace('ñ', 'n').replace('ç', 'c');
    }

    /**
     * Makes every item visible and rebuilds the adapter; filterMode still applies through
     * getVisibleList.
     */
    private void resetFilter() {
        for (CurrencyItem item : currencies) {
            item.visible = true;
        }

        refreshAdapter(currencies);
    }

    /**
     * Builds a fresh adapter from getVisibleList, so both the search flags and filterMode decide
     * which rows are listed.
     */
    private void refreshAdapter(List<CurrencyItem> list) {
        CurrencyListAdapter listAdapter = new CurrencyListAdapter(this,
                R.layout.edit_currency_list_item, getVisibleList());
        listView.setAdapter(listAdapter);
    }

    // **************************** END FILTER LOGIC ****************************

    private void loadCurrencies(){
        // Counting restarts from zero. This also moves selectedCount off -1, so later resumes do
        // not rebuild the list and wipe unchecked edits.
        selectedCount = 0;

        // The button label follows the loaded sort preference.
        if (sortByCode) {
            sortButton.setText(getString(R.string.edit_currency_sort_by_code));
        } else {
            sortButton.setText(getString(R.string.edit_currency_sort_by_name));
        }
        currencies = new ArrayList<CurrencyItem>();
        for (CurrencyEntry c : CurrencyRepository.getAll(getApplicationContext())) {
            // An entry counts as selected when CurrencyRepository's selected collection contains
            // it; getSelected is called once for each entry.
            boolean selected = CurrencyRepository.getSelected(getApplicationContext()).contains(c);
            if (selected) {
                selectedCount++;
            }
            // Each item starts visible and unmodified, so saveSelection ignores it until its
            // checkbox is clicked.
            currencies.add(new CurrencyItem(c.code, c.names, selected, true, false));
        }

        if (sortByCode) {
            sortByCode();
        } else {
            sortByName();
        }
    }

    private void setupListeners() {
        searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is stored as real text. Gaining focus clears the field only when it
                    // still holds exactly the hint string, and then restores the saved colors.
                    if (searchField.getText().toString().equals(getString(R.string.edit_currency_search))) {
                        searchField.setText("");
                        searchField.setTextColor(searchTextColors);
                    }
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // Leaving an empty field puts the hint back in gray. afterTextChanged treats
                    // that text as no input, so the full list returns.
                    if (searchField.getText().toString().length() == 0) {
                        searchField.setText(getString(R.string.edit_currency_search));
                        searchField.setTextColor(Color.rgb(140, 141, 142));
                    }

                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving is posted rather than run inline, so it happens after the click handling
                // returns.
                handler.post(new SaveChangesTask());
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves without saving, and the item flags are discarded with the
                // activity.
                CurrencyConverter.exitFlag = true;
                finish();
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order and the label toggle together; saveSelection is the only place the new
                // preference is stored.
                if (sortByCode) {
                    sortByCode = false;
                    sortButton.setText(getString(R.string.edit_currency_sort_by_name));
                    sortByName();
                } else {
                    sortByCode = true;
                    sortButton.setText(getString(R.string.edit_currency_sort_by_code));
                    sortByCode();
                }
                if (searchField.getText().toString().length() >= 0) {
                }
                // Sorting reorders currencies in place, so the visible list is rebuilt to show the
                // new order.
                refreshAdapter(currencies);
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cycles 0 (all), 1 (selected), 2 (unselected), then back to 0.
                filterMode++;
                if (filterMode > 2) {
                    filterMode = 0;
                }

                switch (filterMode) {
                    case 0:
                        filterButton.setText(getString(R.string.edit_currency_show_all));
                        break;
                    case 1:
                        filterButton.setText(getString(R.string.edit_currency_show_sel));
                        break;
                    case 2:
                        filterButton.setText(getString(R.string.edit_currency_show_unsel));
                        break;
                }
                refreshAdapter(currencies);

            }
        });

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is lower-cased with the default locale, the same way the filter
                // lower-cases codes and names.
                String filter = s.toString().toLowerCase(Locale.getDefault()).trim();
                // The hint text counts as no input.
                boolean hint = filter.equals(getString(R.string.edit_currency_search).toLowerCase(Locale.getDefault()));
                if (filter.length() == 0 || hint) {
                    resetFilter();
                } else {
                    filterList(filter);
                }
            }
        });

        View.OnKeyListener onKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean callRefresh = false;

                // Only Enter on key down is consumed, after the keyboard is hidden; every other
                // key returns false so the EditText handles it normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        callRefresh = true;
                    }
                }

                if (callRefresh) {
                    //Hides the keyboard when enter is pressed.
                    hideKeyboard();
                }
                return callRefresh;
            }
        };
        searchField.setOnKeyListener(onKeyListener);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    private void sortByCode(){
        Comparator<Object> comparator = new CodeComparator();
        // Collections.sort is stable, so items whose codes, or first name words in sortByName,
        // compare equal keep their current order.
        Collections.sort(currencies, comparator);
    }

    private void sortByName(){
        Comparator<Object> comparator = new NameComparator();
        Collections.sort(currencies, comparator);
    }

    /**
     * Keeps an item only when the search left it visible and it fits filterMode; for example, with
     * filterMode 2 a visible item that is selected is left out.
     */
    private ArrayList<CurrencyItem> getVisibleList() {
        visibleCurrencies.clear();
        for (CurrencyItem item : currencies) {
            if (item.visible) {
                if (filterMode == 0) {
                    visibleCurrencies.add(item);
                } else if ((filterMode == 1 && item.selected)
                        || (filterMode == 2 && !item.selected)) {
                    visibleCurrencies.add(item);
                }
            }
        }

        return visibleCurrencies;
    }

    private void applyTypeface() {
        // Custom fonts apply only when a typeface is loaded and the feature flag is on; otherwise
        // the default fonts stay.
        if (NetworkUtils.customTypeface != null && FeatureFlags.isCustomFontEnabled()) {
            searchField.setTypeface(NetworkUtils.customTypeface);
            saveButton.setTypeface(NetworkUtils.customTypeface);
            cancelButton.setTypeface(NetworkUtils.customTypeface);
            sortButton.setTypeface(NetworkUtils.customTypeface);
            filterButton.setTypeface(NetworkUtils.customTypeface);
        }
    }

    /**
     * Writes only items whose checkbox was clicked. Unchecked codes are removed, and checked codes
     * are added only if absent, so the stored list gets no duplicates. Untouched items keep
     * whatever SelectionStore already holds.
     */
    private void saveSelection() {
        for (CurrencyItem c : currencies) {
            if (c.modified) {
                if (!c.selected) {
                    SelectionStore.codes.remove(c.code);
                } else if (!SelectionStore.codes.contains(c.code)) {
                    SelectionStore.codes.add(c.code);
                }
            }
        }
        // The store is persisted first; CurrencyRepository.dirty is raised only after the codes
        // have changed.
        SelectionStore.save(getApplicationContext());
        CurrencyRepository.dirty = true;
        saveSortPref();
    }

    /**
     * Posted from onResume through the Handler created in onCreate, so the build and the adapter
     * setup run on the main thread.
     */
    private class LoadListTask implements Runnable {

        @Override
        public void run() {
            loadCurrencies();
            refreshAdapter(currencies);
        }
    }

    /**
     * Holds the edit state of one row. names is the name string split on spaces, so names[0] is
     * its first word and the key for name sorting.
     */
    private class CurrencyItem {

        final String code;
        final String[] names;
        boolean selected;
        boolean modified;
        boolean visible;

        public CurrencyItem(String code, String names, boolean selected, boolean visible,
                            boolean modified) {
            super();
            this.code = code;
            this.names = names.split(" ");
            this.selected = selected;
            this.modified = modified;
            this.visible = visible;
        }
    }

    private class CurrencyListAdapter extends ArrayAdapter<CurrencyItem> {

        private final ArrayList<CurrencyItem> items;

        public CurrencyListAdapter(Context context, int textViewResourceId, ArrayList<CurrencyItem> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * Reuses convertView when one is given and rebinds every field, including a new checkbox
         * listener, because a recycled row may have shown another item.
         */
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                view = inflater.inflate(R.layout.edit_currency_list_item, parent, false);
            }

            final CurrencyItem item = items.get(pos);
            if (item != null) {
                ImageView icon = (ImageView) view.findViewById(R.id.edit_list_icon);
                TextView title = (TextView) view.findViewById(R.id.edit_list_title);
                TextView description = (TextView) view.findViewById(R.id.edit_list_desc);
                if (NetworkUtils.customTypeface != null && FeatureFlags.isCustomFontEnabled()) {
                    title.setTypeface(NetworkUtils.customTypeface);
                    description.setTypeface(NetworkUtils.customTypeface);
                }
                icon.setImageResource(IconResolver.iconFor(item.code));

                title.setText(item.code);
                // The split name words are joined back with single spaces, which leaves a trailing
                // space.
                String names = "";
                for (String s : item.names) {
                    if (s != null) {
                        names += s + " ";
                    }
                }
                description.setText(names);

                CheckBox checkbox = (CheckBox) view.findViewById(R.id.edit_list_checkbox);
                checkbox.setChecked(item.selected);
                checkbox.setOnClickListener(new View.OnClickListener() {

                    // The CheckBox has already toggled when this runs, so isChecked false means
                    // the user unchecked it. Unchecking is allowed only while more than two are
                    // selected: with 3 selected it leaves 2, and with 2 the box is re-checked and
                    // the toast explains why.
                    @Override
                    public void onClick(View view) {
                        CheckBox checkbox = (CheckBox) view;
                        if (!checkbox.isChecked()) {
                            if (selectedCount > 2) {
                                item.selected = false;
                                selectedCount--;
                            } else {
                                if (!toastShown) {
                                    Toast toast = Toast.makeText(EditCurrencyList.this,
                                            "You need at least 2 currencies in your list.",
                                            Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, -40);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.show();
                                }
                                // Set after the first refusal, so later refusals only re-check the
                                // box.
                                toastShown = true;
                                checkbox.setChecked(true);
                                item.selected = true;
                            }
                        } else {
                            item.selected = true;
                            selectedCount++;
                        }
                        // The item is marked modified even when an uncheck was undone;
                        // saveSelection then keeps the code in the store.
                        item.modified = true;
                        hideKeyboard();
                    }
                });
            }

            return view;
        }
    }

    /**
     * Orders items by the first word of their names using String.compareTo, which is
     * case-sensitive.
     */
    private class NameComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {
            return compareNames((CurrencyItem) o1, (CurrencyItem) o2);
        }

        public int compareNames(CurrencyItem o1, CurrencyItem o2) {
            return (o1.names[0] != null && o2.names[0] != null) ? o1.names[0]
                    .compareTo(o2.names[0]) : 0;
        }
    }

    /**
     * Orders items by code with String.compareTo; a null code compares as equal.
     */
    private class CodeComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {
            return compareCodes((CurrencyItem) o1, (CurrencyItem) o2);
        }

        public int compareCodes(CurrencyItem o1, CurrencyItem o2) {
            return (o1.code != null && o2.code != null) ? o1.code.compareTo(o2.code) : 0;
        }
    }

    /**
     * Run from the Save button's post: persists the edits, sets the exit flag, then closes the
     * activity.
     */
    private class SaveChangesTask implements Runnable {

        @Override
        public void run() {
            saveSelection();
            CurrencyConverter.exitFlag = true;
            finish();
        }
    }
}
