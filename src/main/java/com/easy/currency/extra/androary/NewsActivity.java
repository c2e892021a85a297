/*
 * Shows a list of news items in a RecyclerView, with toolbar actions for choosing the news
 * currency, reading an info dialog and entering a share mode in which items are picked. onCreate
 * sets the theme, finds the views, registers a disabled back callback, sets up the ad and calls
 * loadNews, which hands this activity to a NewsDownloadTask. Share mode lives in the static
 * selectionMode flag plus shareModeBackCallback; the share action turns it on and exitShareMode
 * turns it off, and both need the action bar and the inflated menu before they change any view.
 * Dialogs are built on first use and kept in fields for later clicks, and settings are loaded in
 * onCreate and saved in onPause.
 */
package com.easy.currency.extra.androary;

import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import com.google.android.gms.internal.measurement.AdState;

import app.currency.CurrencyRepository;

import app.currency.ui.ActionClickListener;
import currencylist.CurrencyItemClickListener;
import app.currency.ui.CurrencyListAdapter;

import dialog.DialogHolder;

import app.currency.handlers.CheckedChangeListener;
import app.currency.handlers.DialogConfirmListener;
import app.currency.handlers.DialogDismissListener;
import app.currency.handlers.NewsDownloadTask;
import app.currency.handlers.NewsShareClickListener;

import news.NewsAdapter;
import news.NewsItem;

import app.currency3.AppSettings;

import app.currency.ui.SwitchClickListener;
import app.currency.ui.TouchDelegateRunnable;

import java.util.ArrayList;

public class NewsActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares it and other classes can read it without a reference to the
     * activity; it is set true when share mode starts and false in exitShareMode.
     */
    public static boolean selectionMode;
    /**
     * Recounted from scratch by updateShareButtonLabel while selectionMode is true; for example,
     * three items with selected set give 3.
     */
    public static int selectedCount;
    public TextView currencyTextView = null;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    public ProgressBar progressBar;
    public TextView errorText;
    public TextView errorRetryButton;
    /**
     * The same list object is passed to NewsAdapter in onCreate, counted by updateShareButtonLabel
     * and checked for emptiness by the share action.
     */
    public ArrayList<NewsItem> items;
    /**
     * Holds the latest download task so loadNews and onDestroy can cancel it.
     */
    public NewsDownloadTask downloadTask;
    /**
     * Starts false; when true, loadNews starts a download even without a network connection.
     */
    public boolean offlineMode = false;
    public AlertDialog errorDialog;
    public RelativeLayout shareToolbar;
    public CheckBox selectAllCheckBox;
    public TextView shareToolbarText;
    public AlertDialog infoDialog;
	/**
	 * Created disabled in onCreate and enabled by the share action, so while share mode is on a
	 * back press runs exitShareMode instead of closing the activity.
	 */
	public OnBackPressedCallback shareModeBackCallback;
	public AdManager adManager;
	public MenuItem shareItem;
	/**
	 * Null until onCreateOptionsMenu runs, which is why both share-mode toggles return early while
	 * it is missing.
	 */
	public Menu menu;
	public MenuItem infoItem;
	/**
	 * Caches the currency dialog and its adapter across clicks; onStop dismisses the cached
	 * dialog.
	 */
	public DialogHolder currencyDialogHolder;
	public MenuItem setCurrencyItem;

	/**
	 * Cancels a task that is still pending or running, so only the newest task is live, then
	 * either shows the network error or starts a new task; a task that has already finished is
	 * left alone.
	 */
	public final void loadNews() {

		if (downloadTask != null) {
            if (downloadTask.getStatus() == AsyncTask.Status.RUNNING || downloadTask.getStatus() == AsyncTask.Status.PENDING) {
                downloadTask.cancel(true);
            }
        }

        // Show an error when the network is unavailable and offline mode is off
        if (AppState.isOnline(getApplicationContext()) == false
                && this.offlineMode == false) {
            errorText.setText(getString(R.string.graph_error_WIFI));
            setErrorVisible(true);
        } else {

            // A new task is created each time because an AsyncTask instance can be executed only
            // once.
            downloadTask = new NewsDownloadTask(getApplicationContext(), this);
            downloadTask.execute(new String[0]);
        }
    }

	/**
	 * Counts the selected items and labels the share toolbar text as cancel when none are
	 * selected, otherwise as share; outside selection mode it returns at once and leaves
	 * selectedCount at its last value.
	 */
	public final void updateShareButtonLabel() {

		if (!selectionMode) {
			return;
		}

		selectedCount = 0;

		for (NewsItem item : items) {
			if (item.selected) {
				selectedCount++;
			}
		}

		if (selectedCount == 0) {
			// Change text on share button
			shareToolbarText.setText(getString(R.string.button_cancel));
		} else {
			// Change text on share button
			shareToolbarText.setText(getString(R.string.news_share_button_label));
		}
	}

	// Leave share mode and restore the normal toolbar
	public final void exitShareMode() {

		// Disable the back press callback and notify its listener
		// The back press callback is switched off before the early return below, so it is disabled
		// even when the toolbar or menu is not ready yet.
		shareModeBackCallback.setEnabled(false);

		// When onCreate calls this, the menu does not exist yet, so that call only disables the
		// callback and returns here without clearing selectionMode.
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar == null || menu == null) {
			return;
		}

		//No selection mode
		selectionMode = false;

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.news_action_bar_title));
		shareItem.setVisible(true);
		setCurrencyItem.setVisible(true);
		infoItem.setVisible(true);

		// Unchecking select-all changes its state, so the CheckedChangeListener set in onCreate
		// fires for this change as well.
		selectAllCheckBox.setChecked(false);
		shareToolbar.setVisibility(View.GONE);
		// Rebinding every row lets the adapter redraw the rows for the mode that is now set.
		adapter.notifyDataSetChanged();
	}

	// Show or hide error messages for the user
	public final void setErrorVisible(boolean visible) {

		// The error text and the retry button are always switched together, and GONE means they
		// take no layout space while hidden.
		if (visible) {
            this.errorText.setVisibility(View.VISIBLE);
            this.errorRetryButton.setVisibility(View.VISIBLE);
        } else {
            this.errorText.setVisibility(View.GONE);
            this.errorRetryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
		// Registered with this activity as lifecycle owner, so the dispatcher removes it when the
		// activity is destroyed; until it is enabled, back presses close the activity as usual.
		shareModeBackCallback = new OnBackPressedCallback(false) {
			@Override
			public void handleOnBackPressed() {
				exitShareMode();
			}
		};
		getOnBackPressedDispatcher().addCallback(this, shareModeBackCallback);

        // Settings and theme state must be loaded first, because the theme is chosen from them and
        // setTheme has to run before setContentView inflates the views.
        AppSettings.loadPreferences(this);
        AppState.loadSettings(this);
        StoredState.loadThemeAndLastUpdate(getApplicationContext());

        if (StoredState.isDarkTheme() || StoredState.isBlueDarkTheme()) {
            setTheme(R.style.MyAppThemeDark_News);
        } else {
            setTheme(R.style.MyAppTheme_News);
        }

        setContentView(R.layout.activity_news);
		currencyDialogHolder = new DialogHolder();

        AppState.detectLayout(this);

        // Find view for toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.news_action_bar_title));
            actionBar.setHomeButtonEnabled(true);
        }

        // Find progress bar
        progressBar = findViewById(R.id.news_download_progressbar);

        // Find error text view
        errorText = findViewById(R.id.news_error_text);

        // Find error retry button
        errorRetryButton = findViewById(R.id.news_error_retry_button);
		// The retry button and the share toolbar text both use NewsShareClickListener, told apart
		// only by the second argument, 0 here and 1 below.
		errorRetryButton.setOnClickListener(new NewsShareClickListener(this, 0));

		shareToolbar = findViewById(R.id.share_toolbar);
		selectAllCheckBox = findViewById(R.id.share_toolbar_select_all);
		shareToolbarText = findViewById(R.id.share_toolbar_text);
		shareToolbarText.setAllCaps(true);
		selectAllCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
		shareToolbarText.setOnClickListener(new NewsShareClickListener(this, 1));

		//Starting the ad management
		RelativeLayout adWrapper = findViewById(R.id.news_ad_wrapper);
		adManager = new AdManager(this, null, adWrapper);
		adManager.setupAd(true);

        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The list starts empty, so the RecyclerView shows no rows until items are added to it.
        items = new ArrayList();
        adapter = new NewsAdapter(this, items);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Exit current share mode if it's enabled
        this.exitShareMode();

        // Runs after the adapter is attached, so the task is started only once the views it may
        // update exist.
        loadNews();

		View layout = findViewById(R.id.news_layout);

		StoredState.keepBelowStatusBar(this, layout, null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the toolbar items
        getMenuInflater().inflate(R.menu.menu_news, menu);
		// Kept so that exitShareMode and the share action can tell whether the menu has been
		// inflated.
		this.menu = menu;

        shareItem = menu.findItem(R.id.action_share);
        infoItem = menu.findItem(R.id.action_info);

		TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();
		// With resolveRefs set to true, a reference to a color resource is followed, so data holds
		// the final color value.
		theme.resolveAttribute(R.attr.toolbar_icon_color, typedValue, true);
		// Change color of the toolbar item depending on theme used
		int color = typedValue.data;

		// From API 29 on, the icons are tinted with BlendModeColorFilter; older versions use the
		// PorterDuff overload, which has the same SRC_ATOP effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			BlendModeColorFilter filter = new BlendModeColorFilter(color, BlendMode.SRC_ATOP);
			Drawable shareIcon = shareItem.getIcon();
			if (shareIcon != null) {
				shareIcon.setColorFilter(filter);
			}
			Drawable infoIcon = infoItem.getIcon();
			if (infoIcon != null) {
				infoIcon.setColorFilter(filter);
			}
		}
		else {
			if (shareItem.getIcon() != null) {
				shareItem.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			}
			if (infoItem.getIcon() != null) {
				infoItem.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			}
		}

		// This must be found before the exitShareMode call below, because that call makes this
		// item visible.
		setCurrencyItem = menu.findItem(R.id.action_set_currency);

        // Exit current share mode if it's enabled
        this.exitShareMode();

		return true;
    }

    @Override
    public final void onDestroy() {

		super.onDestroy();
        // A load still running ends with the activity, so it never updates its views.
        if (downloadTask != null) {
            // A task that is already finished ignores cancel, so calling it without a status check
            // is harmless here.
            downloadTask.cancel(true);
        }
        adManager.destroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_set_currency) {

			DialogHolder holder = this.currencyDialogHolder;
			// The dialog and its adapter are built on the first click only; later clicks reuse the
			// holder.
			if (holder.dialog == null) {

				// Build the currency selection dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				View dialogView = getLayoutInflater().inflate(R.layout.select_currency_dialog, null);
				builder.setView(dialogView);
				dialogView.findViewById(R.id.all_currencies_button).setVisibility(View.GONE);

				ImageButton closeButton = dialogView.findViewById(R.id.close_dialog);
				closeButton.setOnClickListener(new ActionClickListener(0, holder));
				View closeButtonParent = (View) closeButton.getParent();
				// post defers the runnable until the parent view has been attached and laid out.
				closeButtonParent.post(new TouchDelegateRunnable(closeButton, closeButtonParent, 1));

				ListView currencyList = dialogView.findViewById(R.id.select_currency_list);
				// Makes sure the repository is loaded before its static selectedCurrencies list is
				// read.
				CurrencyRepository.ensureLoaded(this);
				ArrayList currencies = CurrencyRepository.selectedCurrencies;
				CurrencyListAdapter currencyAdapter = new CurrencyListAdapter(this, currencies);
				holder.adapter = currencyAdapter;
				currencyList.setAdapter(currencyAdapter);
				currencyList.setOnItemClickListener(new CurrencyItemClickListener(holder, 0, this));

				dialogView.findViewById(R.id.hint_box_wrapper).setVisibility(View.GONE);
				holder.dialog = builder.create();
			}

			// Refreshed on every show, since the currency list can change between openings of the
			// cached dialog.
			holder.adapter.notifyDataSetChanged();
			holder.dialog.show();
			return true;

        } else if (id == R.id.action_share) {

            // Share mode is not entered when there is nothing to select; an offline error dialog
            // is shown instead.
            if (items == null || items.isEmpty()) {

                // No news loaded, show an offline error
                if (errorDialog == null) {

                    TypedValue typedValue = new TypedValue();
                    Resources.Theme theme = this.getTheme();
                    theme.resolveAttribute(R.attr.alert_dialog_style, typedValue, true);
                    int alertDialogStyle = typedValue.data;

                    AlertDialog.Builder builder = new AlertDialog.Builder(this, alertDialogStyle);
                    builder.setTitle("Error");
                    builder.setMessage(getString(R.string.graph_error_offline));

                    // Set up the buttons
                    builder.setNegativeButton(getString(R.string.close), new DialogDismissListener(0));

                    // Create the alert dialog
                    errorDialog = builder.create();
                }

                // Show error dialog
                errorDialog.show();
                return true;
            }

			// The callback is enabled before the null check, so back still runs exitShareMode even
			// if the toolbar is not ready.
			shareModeBackCallback.setEnabled(true);

			final ActionBar actionBar = getSupportActionBar();
			if (actionBar == null || menu == null) {
				return true;
			}

			//selection mode on
			selectionMode = true;

			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(null);
			shareItem.setVisible(false);
			setCurrencyItem.setVisible(false);
			infoItem.setVisible(false);

			shareToolbar.setVisibility(View.VISIBLE);
			// Share mode starts with the select-all box checked, which fires its change listener.
			selectAllCheckBox.setChecked(true);
			adapter.notifyDataSetChanged();

			return true;

        } else if (id == R.id.action_info) {

            if (infoDialog == null) {

				TypedValue typedValue = new TypedValue();
                Resources.Theme theme = this.getTheme();
                theme.resolveAttribute(R.attr.alert_dialog_style, typedValue, true);
                int alertDialogStyle = typedValue.data;

                // Create the dialog window for news info
                AlertDialog.Builder builder = new AlertDialog.Builder(this, alertDialogStyle);
                builder.setTitle(getString(R.string.news_info_dialog_title));
                builder.setMessage(getString(R.string.news_info_dialog_message));

                // Set up the buttons
                builder.setNegativeButton(R.string.close, new DialogConfirmListener(this, 0));

                infoDialog = builder.create();
            }

            infoDialog.show();
            return true;

        } else if (id == android.R.id.home) {

			// In share mode the home arrow is hidden, so this path closes the activity through the
			// dispatcher unless some callback is enabled.
			this.getOnBackPressedDispatcher().onBackPressed();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {

        // Settings are saved before super.onPause, so each pause writes them before the activity
        // may be stopped.
        AppState.saveSettings(this);
        AppSettings.savePreferences(this);
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        // Add currency textview to menu
        // Get the currency MenuItem and its LinearLayout view
        MenuItem currencyItem = menu.findItem(R.id.action_set_currency);
        // Comes from the item's action layout; clicks on a custom action view do not reach
        // onOptionsItemSelected, so the listener is set below.
        View currencyView = currencyItem.getActionView();

        currencyTextView = currencyView.findViewById(R.id.news_currency_textview);

        // Set textview content
        currencyTextView.setText(AppState.newsCurrency);

        currencyView.setOnClickListener(
                new SwitchClickListener(this, 1, currencyItem));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Change ads visibility depending on current status
        if (AppState.isOnline(getApplicationContext())) {
			adManager.showAd();
        } else {
			adManager.hideAd();
        }

        // The first onResume only sets the flag; each later one shows a pending interstitial and
        // marks AppState.interstitialPending.
        if (!AppSettings.wasResumed) {
            AppSettings.wasResumed = true;
        } else {
            AdState.showPendingInterstitial(this);
            AppState.interstitialPending = true;
        }
    }

	@Override
	public final void onStop() {

		super.onStop();

		// The dialog is dismissed on stop but stays in the holder, so the next click shows it
		// again without rebuilding it.
		AlertDialog currencyDialog = currencyDialogHolder.dialog;
		if (currencyDialog != null) {
			currencyDialog.dismiss();
		}
	}

}
