/*
 * Shows the app's settings screen. onCreate loads stored preferences, settings and theme into the
 * static AppState, StoredState and AppSettings holders. It then fills each row's summary and
 * enabled look from those holders and gives each tappable row a SettingsClickListener carrying its
 * own code. The update interval and decimal count are kept as strings in fields and are only
 * parsed back into AppState, then saved, in onPause. updateAutoUpdateUi and
 * updateOrientationSummary redraw single rows from the current AppState, and onResume raises the
 * converter's reload flag and shows or hides the ad depending on connectivity.
 */
package com.easy.currency.extra.androary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import com.google.android.gms.internal.measurement.AdState;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.webview.feature.DelegatingHandler;

import app.currency.handlers.SettingsClickListener;

import app.measurement.GraphCallback;

import app.currency3.AppSettings;

import app.ads.AdManager;

public class Settings extends AppCompatActivity {
    /**
     * Static, so every instance shares it and it outlives a single visit. This class only ever
     * clears it, on small screens or when the orientation row is missing, and once it is cleared
     * the row's listener and summary are skipped.
     */
    public static boolean orientationEnabled = true;
    public final Settings thisActivity = this;
    public AdManager adHelper;
    public GraphCallback settingsHelper;
    public RelativeLayout adWrapper;
    public RelativeLayout removeAdsWrapper;
    public RelativeLayout rateAppWrapper;
    public RelativeLayout autoUpdateWrapper;
    public CheckBox autoUpdateCheck;
    public RelativeLayout updateFreqWrapper;
    public ImageView updateFreqIcon;
    public TextView updateFreqTitle;
    public TextView updateFreqSummary;
    public RelativeLayout wifiModeWrapper;
    public CheckBox wifiModeCheck;

    public RelativeLayout numDecimalsWrapper;
    public RelativeLayout languageWrapper;
    public RelativeLayout themeWrapper;
    public ImageView themeIcon;
    public TextView themeTitle;
    public TextView themeSummary;
    public RelativeLayout orientationWrapper;
    public TextView orientationSummary;
    public RelativeLayout contactDevWrapper;
    /**
     * Summary colour for enabled rows. greyColor and darkColor paint the title and summary of
     * disabled rows, as in updateAutoUpdateUi and the forced-dark theme row.
     */
    public final int blueColor = Color.rgb(132, 190, 231);
    public final int greyColor = Color.rgb(123, 125, 123);
    public final int darkColor = Color.rgb(90, 93, 90);
    /**
     * Set from AppState in onCreate and parsed with Integer.parseInt in onPause, so each must hold
     * a whole number by then or pausing throws NumberFormatException.
     */
    public String updateIntervalValue;
    public String decimalsValue;
    /**
     * Orientation seen in onCreate; onPause compares against it to flag a change.
     */
    public int initialOrientation;

    public int updateFreqIndex;
    public final String[] updateFreqLabels;
    public final String[] updateFreqValues;

    public final String[] decimalLabels;
    public int themeIndex;

    public final String[] languageNames;
    public String[] themeNames;
    public String[] orientationNames;
    public AlertDialog decimalsDialog;
    public AlertDialog orientationDialog;
    public AlertDialog themeDialog;
    public AlertDialog updateDialog;
    public AlertDialog languageDialog;

    public Settings() {
        // Stays -1 if the stored interval matches no entry; the summary is then left empty.
        this.updateFreqIndex = -1;
        // Placeholder labels that onCreate overwrites with six localized strings, so this array
        // and those six getString calls must stay the same length.
        this.updateFreqLabels = new String[]{"1 min", "2 min", "5 min", "15 min", "30 min", ""};
        // Milliseconds as strings, index-aligned with updateFreqLabels: 300000 is 5 × 60000 and
        // pairs with the 5-minute label, while -1 pairs with the daily label.
        this.updateFreqValues = new String[]{"60000", "120000", "300000", "900000", "1800000", "-1"};
        String str = AppState.decimalSeparator;
        // Built in the constructor, so it uses whatever separator AppState holds before onCreate
        // reloads settings. With separator "," entry 2 reads "2:  0,12", and the digit before the
        // colon equals the array index.
        this.decimalLabels = new String[]{"0:  0", "1:  0" + str + "1", "2:  0" + str + "12", "3:  0" + str + "123", "4:  0" + str + "1234", "5:  0" + str + "12345"};
        this.themeIndex = -1;
        // Each language is named in its own script, so the names read the same under any locale.
        this.languageNames = new String[]{"Dansk", "Deutsch", "English", "Español", "Français", "Hrvatski", "Italiano", "Magyar", "Nederlands", "Norsk", "Polski", "Português", "Slovenský", "Suomi", "Türkçe", "русский", "العربية", "বাংলা", "中文 (简体)", "中文 (繁體)", "हिन्दी", "日本語", "한국어", "български", "lietuvių", "Ελληνικά"};
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        this.settingsHelper.getClass();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These loads must come before the AppState and StoredState reads below, which depend on
        // the loaded values.
        AppSettings.loadPreferences(this);
        AppState.loadSettings(this);
        StoredState.loadThemeAndLastUpdate(getApplicationContext());
        setContentView(R.layout.settings_menu);
        AppState.detectLayout(this);
        this.initialOrientation = AppState.orientation;
        this.themeNames = new String[4];
        this.themeNames[0] = getString(R.string.settings_theme_blue);
        this.themeNames[1] = getString(R.string.settings_theme_silver);
        this.themeNames[2] = getString(R.string.settings_theme_dark);
        this.themeNames[3] = getString(R.string.settings_theme_blue_dark);
        this.updateFreqLabels[0] = getString(R.string.settings_update_1min);
        this.updateFreqLabels[1] = getString(R.string.settings_update_2min);
        this.updateFreqLabels[2] = getString(R.string.settings_update_5min);
        this.updateFreqLabels[3] = getString(R.string.settings_update_15min);
        this.updateFreqLabels[4] = getString(R.string.settings_update_30min);
        this.updateFreqLabels[5] = getString(R.string.settings_update_daily);
        this.orientationNames = new String[3];
        this.orientationNames[0] = getString(R.string.settings_screen_orientation_auto);
        this.orientationNames[1] = getString(R.string.settings_screen_orientation_portrait);
        this.orientationNames[2] = getString(R.string.settings_screen_orientation_landscape);
        this.updateIntervalValue = String.valueOf(AppState.updateInterval);
        this.decimalsValue = String.valueOf(AppState.decimals);
        // Matches the stored interval string against updateFreqValues: 900000 gives index 3, and a
        // value not in the table leaves the index at -1.
        for (int i = 0; i < this.updateFreqValues.length; i++) {
            if (this.updateIntervalValue.equals(this.updateFreqValues[i])) {
                this.updateFreqIndex = i;
                break;
            }
        }
        // Themes 1 to 3 keep their number as the index; 0, 4 and any other value map to index 0.
        switch (StoredState.theme) {
            case 1:
                this.themeIndex = 1;
                break;
            case 2:
                this.themeIndex = 2;
                break;
            case 3:
                this.themeIndex = 3;
                break;
            default:
                this.themeIndex = 0;
                break;
        }
        removeAdsWrapper = findViewById(R.id.remove_ads);
        if (StoredState.amazonBuild) {
            // The remove-ads row and its divider line are hidden together.
            removeAdsWrapper.setVisibility(View.GONE);
            findViewById(R.id.settings_line0).setVisibility(View.GONE);
        }
        rateAppWrapper = findViewById(R.id.rate_app_wrapper);
        autoUpdateWrapper = findViewById(R.id.auto_update_wrapper);
        this.autoUpdateCheck = findViewById(R.id.auto_update_check);
        this.autoUpdateCheck.setChecked(AppState.autoUpdate);
        this.updateFreqWrapper = findViewById(R.id.update_freq_wrapper);
        this.updateFreqIcon = findViewById(R.id.update_freq_icon);
        this.updateFreqTitle = findViewById(R.id.update_freq_txt);
        this.updateFreqSummary = findViewById(R.id.update_freq_summary);
        this.updateFreqSummary.setText(this.updateFreqIndex < 0 ? "" : this.updateFreqLabels[this.updateFreqIndex]);
        this.wifiModeWrapper = findViewById(R.id.wifi_mode_wrapper);
        this.wifiModeCheck = findViewById(R.id.wifi_mode_check);
        this.wifiModeCheck.setChecked(AppState.wifiOnly);
        this.numDecimalsWrapper = findViewById(R.id.num_decimals_wrapper);
        languageWrapper = findViewById(R.id.language_wrapper);
        themeWrapper = findViewById(R.id.theme_wrapper);
        this.themeTitle = findViewById(R.id.theme_txt);
        this.themeSummary = findViewById(R.id.theme_summary);
        this.themeIcon = findViewById(R.id.theme_icon);
        this.orientationWrapper = findViewById(R.id.orientation_wrapper);
        contactDevWrapper = findViewById(R.id.contact_dev_wrapper);
        // With the flag off, the privacy-settings row is hidden, though its listener is still
        // attached further down.
        if (!DelegatingHandler.sEnabled) {
            findViewById(R.id.privacy_settings).setVisibility(View.GONE);
        }
        // Orientation choice is offered only on large screens; on smaller ones the static flag is
        // cleared and the row is removed from the layout.
        if (!AppState.largeScreen) {
            orientationEnabled = false;
            this.orientationWrapper.setVisibility(View.GONE);
        } else {
            try {
                this.orientationWrapper = findViewById(R.id.orientation_wrapper);
                this.orientationSummary = findViewById(R.id.orientation_summary);
            } catch (Exception e) {
                orientationEnabled = false;
            }
            // A missing row also disables the feature, so the listener and summary are only set up
            // on a real view.
            if (this.orientationWrapper == null) {
                orientationEnabled = false;
            }
            if (orientationEnabled) {
                this.orientationWrapper.setOnClickListener(new SettingsClickListener(this, 0));
                updateOrientationSummary();
            }
        }
        // Runs after updateFreqIndex and the update-frequency views are set, since it reads both.
        updateAutoUpdateUi();
        // Forced dark or theme 0 shows the blue label. Otherwise a dark theme shows dark, theme 4
        // shows bright, and the rest show blue-dark or silver. Inside the outer if, forcedDark is
        // false, so the inner else-if test reduces to theme != 4.
        if (!(StoredState.forcedDark || StoredState.theme == 0)) {
            if (StoredState.isDarkTheme()) {
                this.themeSummary.setText(getString(R.string.settings_theme_dark));
            } else if (StoredState.forcedDark || StoredState.theme != 4) {
                if (StoredState.isBlueDarkTheme()) {
                    this.themeSummary.setText(getString(R.string.settings_theme_blue_dark));
                } else {
                    this.themeSummary.setText(getString(R.string.settings_theme_silver));
                }
            } else {
                this.themeSummary.setText(getString(R.string.settings_theme_bright));
            }
        } else {
            this.themeSummary.setText(getString(R.string.settings_theme_blue));
        }
        // Runs after the summary choice above and overrides it. When dark is forced the row is
        // disabled and greyed, its icon is removed, and its text becomes the dark label plus the
        // forced-dark note.
        if (StoredState.forcedDark) {
            themeWrapper.setEnabled(false);
            this.themeTitle.setTextColor(greyColor);
            this.themeSummary.setTextColor(darkColor);
            this.themeIcon.setVisibility(View.GONE);
            this.themeSummary.setText(getString(R.string.settings_theme_dark) + " " + getString(R.string.settings_theme_forced_dark));
        } else {
            themeWrapper.setEnabled(true);
            this.themeTitle.setTextColor(Color.WHITE);
            this.themeSummary.setTextColor(blueColor);
            this.themeIcon.setVisibility(View.VISIBLE);
        }
        this.adWrapper = findViewById(R.id.settings_adwrapper);
        // The ad lives in adWrapper: onResume hides the wrapper and lets AdManager show or hide
        // the ad by connectivity, and onDestroy releases the manager.
        this.adHelper = new AdManager(this, null, this.adWrapper);
        this.adHelper.setupAd(true);
        // Codes 0 to 11 each belong to one row. The auto-update and Wi-Fi rows share one listener
        // between wrapper and checkbox, so tapping either runs the same code.
        SettingsClickListener removeAdsClickListener = new SettingsClickListener(this, 3);
        SettingsClickListener autoUpdateClickListener = new SettingsClickListener(this, 5);
        SettingsClickListener wifiModeClickListener = new SettingsClickListener(this, 6);
        this.updateFreqWrapper.setOnClickListener(new SettingsClickListener(this, 7));
        this.numDecimalsWrapper.setOnClickListener(new SettingsClickListener(this, 8));
        languageWrapper.setOnClickListener(new SettingsClickListener(this, 9));
        themeWrapper.setOnClickListener(new SettingsClickListener(this, 10));
        contactDevWrapper.setOnClickListener(new SettingsClickListener(this, 11));
        removeAdsWrapper.setOnClickListener(removeAdsClickListener);
        autoUpdateWrapper.setOnClickListener(autoUpdateClickListener);
        this.autoUpdateCheck.setOnClickListener(autoUpdateClickListener);
        this.wifiModeWrapper.setOnClickListener(wifiModeClickListener);
        this.wifiModeCheck.setOnClickListener(wifiModeClickListener);
        rateAppWrapper.setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.privacy_policy).setOnClickListener(new SettingsClickListener(this, 2));
        findViewById(R.id.privacy_settings).setOnClickListener(new SettingsClickListener(this, 4));
        this.settingsHelper = new GraphCallback(13);
        // Counted on every creation of this screen, recreations included.
        AppSettings.settings_visits++;
        StoredState.keepBelowStatusBar(this, findViewById(R.id.settings_main_layout), null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.adHelper.destroy();
    }

    @Override
    public final void onPause() {
        // Writes the working strings back first, then flags an orientation change if the choice
        // differs from the one seen in onCreate. saveSettings runs last so it stores these values.
        AppState.decimals = Integer.parseInt(this.decimalsValue);
        AppState.updateInterval = Integer.parseInt(this.updateIntervalValue);
        if (AppState.orientation != this.initialOrientation) {
            AppState.orientationChanged = true;
        }
        AppState.saveSettings(getApplicationContext());
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The wrapper is hidden on each resume before AdManager shows or hides the ad, and
        // reloadPending is raised on every resume, not only the first.
        this.adWrapper.setVisibility(View.GONE);
        CurrencyConverter.reloadPending = true;
        if (AppState.isOnline(getApplicationContext())) {
            this.adHelper.showAd();
        } else {
            this.adHelper.hideAd();
        }
        // The first resume only sets the flag; later ones trigger the refresh.
        if (AppSettings.settingsResumed) {
            AdState.showPendingInterstitial(this);
            AppState.interstitialPending = true;
            return;
        }
        AppSettings.settingsResumed = true;
    }

    /**
     * Maps orientation 0, 1 and 2 to the auto, portrait and landscape labels; any other value
     * leaves the text unchanged. It reads orientationSummary, which onCreate assigns only on large
     * screens.
     */
    public final void updateOrientationSummary() {
        switch (AppState.orientation) {
            case 1:
                this.orientationSummary.setText(getString(R.string.settings_screen_orientation_portrait));
                return;
            case 2:
                this.orientationSummary.setText(getString(R.string.settings_screen_orientation_landscape));
                return;
            case 0:
                this.orientationSummary.setText(getString(R.string.settings_screen_orientation_auto));
                return;
            default:
                return;
        }
    }

    /**
     * When enabled, shows the label for updateFreqIndex (empty for -1) with a white title and blue
     * summary. When disabled, shows the auto-disabled text in grey and hides the icon with
     * INVISIBLE, which keeps its space so the row does not shift.
     */
    public final void updateAutoUpdateUi() {
        if (AppState.autoUpdate) {
            this.updateFreqWrapper.setEnabled(true);
            this.updateFreqSummary.setText(this.updateFreqIndex < 0 ? "" : this.updateFreqLabels[this.updateFreqIndex]);
            this.updateFreqTitle.setTextColor(Color.WHITE);
            this.updateFreqSummary.setTextColor(this.blueColor);
            this.updateFreqIcon.setVisibility(View.VISIBLE);
            return;
        }
        this.updateFreqWrapper.setEnabled(false);
        this.updateFreqSummary.setText(getString(R.string.settings_auto_disabled));
        this.updateFreqTitle.setTextColor(this.greyColor);
        this.updateFreqSummary.setTextColor(this.darkColor);
        this.updateFreqIcon.setVisibility(View.INVISIBLE);
    }
}
