/*
 * Applies a choice made in one of the settings dialogs, with the branch chosen by clickId. The
 * even ids 0, 2, 4, 6 and 8 handle item picks from the update-frequency, theme, orientation,
 * language and decimals dialogs. The odd ids and every other value only cancel. Item handlers
 * store the chosen index, or a value derived from it, in Settings fields or static AppState and
 * StoredState fields, refresh any summary text and then cancel the dialog. The ids match those
 * wired up by SettingsClickListener, and the language ids written here must agree with the mapping
 * it uses to preselect an item.
 */
package app.currency.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.easy.currency.extra.androary.Settings;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the handler: values other than 0, 2, 4, 6 and 8 just cancel the dialog.
     */
    public final int clickId;
    public final Settings settings;

    public SettingsDialogClickListener(Settings settings, int clickId) {
        this.clickId = clickId;
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Starting language id, used only by case 6, where it survives only for the Italiano
        // entry.
        int languageId = 4;
        switch (this.clickId) {
            case 0:
                // which is the tapped item position in updateFreqLabels, so updateFreqValues needs
                // an entry for every label or the lookup throws ArrayIndexOutOfBoundsException.
                this.settings.updateIntervalValue = this.settings
                       .updateFreqValues[which];
                this.settings.updateFreqIndex = which;
                this.settings.updateFreqSummary.setText(this.settings.updateFreqLabels[this.settings
                                                               .updateFreqIndex]);
                // Cancelling dismisses the dialog, which stays cached in Settings and is shown
                // again on the next tap.
                dialog.cancel();
                return;
            case 1:
                dialog.cancel();
                return;
            case 2:
                // The theme is stored in StoredState.theme before the summary is chosen, because StoredState.isDarkTheme() and
                // StoredState.isBlueDarkTheme() may read it.
                StoredState.theme = which;
                this.settings.themeIndex = which;
                // The order of checks matters. Item 0 without forcedDark is labelled blue before
                // isDarkTheme is consulted, and theme 4 without forcedDark is labelled bright only
                // after isDarkTheme returned false. Anything isBlueDarkTheme also rejects is
                // labelled silver.
                if (!StoredState.forcedDark && which == 0) {
                    this.settings.themeSummary.setText(this.settings
                                                       .getString(R.string.settings_theme_blue));
                } else if (StoredState.isDarkTheme()) {
                    this.settings.themeSummary.setText(this.settings
                                                       .getString(R.string.settings_theme_dark));
                } else if (!StoredState.forcedDark && StoredState.theme == 4) {
                    this.settings.themeSummary.setText(this.settings
                                                       .getString(R.string.settings_theme_bright));
                } else if (StoredState.isBlueDarkTheme()) {
                    this.settings.themeSummary.setText(this.settings
                                                       .getString(R.string.settings_theme_blue_dark));
                } else {
                    this.settings.themeSummary.setText(this.settings
                                                       .getString(R.string.settings_theme_silver));
                }

                // recreate rebuilds this activity. TaskStackBuilder then starts a back stack of
                // CurrencyConverter with the current Settings intent above it, so Back from the
                // settings screen leads to the converter.
                this.settings.recreate();
                Intent converterIntent = new Intent(
                        this.settings, CurrencyConverter.class);
                TaskStackBuilder.create(this.settings).addNextIntent(converterIntent)
                        .addNextIntent(this.settings.getIntent())
                        .startActivities();
                dialog.cancel();
                return;
            case 3:
                dialog.cancel();
                return;
            case 4:
                // The orientation index is stored first, so the summary refresh and AppState.detectLayout both
                // see the new value.
                AppState.orientation = which;
                this.settings.updateOrientationSummary();
                AppState.detectLayout(this.settings);
                dialog.cancel();
                return;
            case 5:
                dialog.cancel();
                return;
            case 6:
                // Map the selected language name to its language id
                CharSequence languageName = this.settings.languageNames[which];
                if (languageName.equals("Dansk")) {
                    languageId = 9;
                } else if (languageName.equals("Deutsch")) {
                    languageId = 2;
                } else if (!languageName.equals("English")) {
                    if (languageName.equals("Espa\u00f1ol")) {
                        languageId = 1;
                    } else if (languageName.equals("Fran\u00e7ais")) {
                        languageId = 3;
                    } else if (languageName.equals("Hrvatski")) {
                        languageId = 19;
                    } else if (!languageName.equals("Italiano")) {
                        if (languageName.equals("Magyar")) {
                            languageId = 20;
                        } else if (languageName.equals("Nederlands")) {
                            languageId = 8;
                        } else if (languageName.equals("Norsk")) {
                            languageId = 21;
                        } else if (languageName.equals("Polski")) {
                            languageId = 16;
                        } else if (languageName.equals("Portugu\u00eas")) {
                            languageId = 5;
                        } else if (languageName.equals("Suomi")) {
                            languageId = 14;
                        } else if (languageName.equals("T\u00fcrk\u00e7e")) {
                            languageId = 17;
                        } else if (languageName.equals("\u0440\u0443\u0441\u0441\u043a\u0438\u0439")) {
                            languageId = 6;
                        } else if (languageName.equals("\u0627\u0644\u0639\u0631\u0628\u064a\u0629")) {
                            languageId = 7;
                        } else if (languageName.equals("\u4e2d\u6587 (\u7b80\u4f53)")) {
                            languageId = 10;
                        } else if (languageName.equals("\u4e2d\u6587 (\u7e41\u9ad4)")) {
                            languageId = 24;
                        } else if (languageName.equals("\u0939\u093f\u0928\u094d\u0926\u0940")) {
                            languageId = 25;
                        } else if (languageName.equals("\u65e5\u672c\u8a9e")) {
                            languageId = 11;
                        } else if (languageName.equals("\ud55c\uad6d\uc5b4")) {
                            languageId = 12;
                        } else if (languageName.equals("\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438")) {
                            languageId = 13;
                        } else if (languageName.equals("lietuvi\u0173")) {
                            languageId = 15;
                        } else if (languageName.equals("\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac")) {
                            languageId = 18;
                        } else if (languageName.equals("Slovensk\u00fd")) {
                            languageId = 22;
                        } else if (languageName.equals("\u09ac\u09be\u0982\u09b2\u09be")) {
                            languageId = 23;
                        } else {
                            languageId = 0;
                        }
                    }
                } else {
                    languageId = 0;
                }

                // Only the stored id changes here; this handler neither refreshes a summary nor
                // recreates the activity.
                AppState.languageIndex = languageId;
                dialog.cancel();
                return;
            case 7:
                dialog.cancel();
                return;
            case 8:
                // The position is kept as a string that SettingsClickListener parses back to
                // preselect an item, and the same number goes to AppState.decimals; for example,
                // item 3 gives "3" and 3.
                this.settings.decimalsValue = String.valueOf(which);
                AppState.decimals = Integer
                        .parseInt(this.settings.decimalsValue);
                dialog.cancel();
                return;
            default:
                // Covers id 9, the decimals cancel button, and any id with no case of its own.
                dialog.cancel();
        }
    }
}
