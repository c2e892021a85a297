/*
 * Dispatches taps on the settings screen by the clickId fixed at construction. Ids 0, 7, 8, 9 and
 * 10 may open single-choice dialogs. Ids 1 to 3 may open external links through AppState.openLink,
 * 4 drives the consent form, and 5 and 6 toggle stored flags. Any other id starts a feedback mail.
 * Each dialog is built lazily on the first tap, cached in a Settings field and shown again on
 * later taps; its item and cancel clicks go to a SettingsDialogClickListener whose id pairs with
 * this one. State is shared through static AppState and StoredState fields and through fields of
 * the Settings activity, which this listener both reads and writes.
 */
package app.currency.handlers;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.easy.currency.extra.androary.R;
import com.easy.currency.extra.androary.Settings;
import com.google.android.gms.internal.consent_sdk.b3_2;
import com.google.android.gms.internal.consent_sdk.d;
import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.e2_2;
import com.google.android.gms.internal.consent_sdk.g7_2;
import com.google.android.gms.internal.consent_sdk.i0_2;
import com.google.android.gms.internal.consent_sdk.j_2;
import com.google.android.gms.internal.consent_sdk.m_2;
import com.google.android.gms.internal.consent_sdk.o_2;
import com.google.android.gms.internal.consent_sdk.q_2;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import androidx.appcompat.app.AlertDialog;
import app.measurement.a0_2;

import java.util.concurrent.Executor;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Chooses the branch of onClick: values 0 to 10 have their own cases and every other value
     * falls to the feedback mail.
     */
    public final int clickId;
    /**
     * Holds the dialogs, labels, checkboxes and ad helper touched on each click, and is the
     * context used for strings and for starting activities.
     */
    public final Settings settings;

    public SettingsClickListener(Settings settings, int clickId) {
        this.clickId = clickId;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickId) {
            case 0:
                // Without Settings.orientationEnabled the tap is ignored and no dialog is built.
                if (Settings.orientationEnabled) {
                    // Built only while orientationDialog is null and then cached, so
                    // AppState.orientation is read for preselection only at that first build;
                    // later taps reuse the same dialog.
                    if (this.settings.orientationDialog == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                this.settings.thisActivity);
                        // The preselected item is AppState.orientation, the stored orientation choice, and item
                        // clicks go to dialog listener id 4, which writes that same field back.
                        builder.setSingleChoiceItems(this.settings.orientationNames,
                                AppState.orientation,
                                new SettingsDialogClickListener(this.settings, 4));
                        // Cancel goes to dialog listener id 5, which only cancels the dialog.
                        builder.setNegativeButton(this.settings.getString(R.string.button_cancel),
                                new SettingsDialogClickListener(this.settings, 5));
                        this.settings.orientationDialog = builder.create();
                    }

                    this.settings.orientationDialog.show();
                    return;
                }

                return;
            case 1:
                String ratesUrl;
                String rateAppUrl;
                // AppState.rated is set before the store link is opened, on every path through this case.
                AppState.rated = true;

                // The store is chosen by StoredState.amazonBuild, then StoredState.huaweiBuild; each branch supplies a native store
                // link and a fallback link for AppState.openLink.
                if (StoredState.amazonBuild) {
                    rateAppUrl = "amzn://apps/android?p=com.easy.currency.extra.androary";
                    ratesUrl = "https://www.amazon.com/gp/product/"
                            + "B00CUGD4WS"
                            + "/ref=mas_dl/136-4458369-4952364";
                } else if(StoredState.huaweiBuild) {
                    rateAppUrl = "appmarket://details?id=com.easy.currency.extra.androary.huawei";
                    ratesUrl = "appmarket://details?id=com.easy.currency.extra.androary.huawei";
                } else {
                    rateAppUrl = "market://details?id=com.easy.currency.extra.androary";
                    ratesUrl = "https://play.google.com/store/apps/details?id=com.easy.currency.extra.androary";
                }

                // rateAppUrl is passed first and ratesUrl second; in the huaweiBuild branch the
                // two strings are identical.
                AppState.openLink(this.settings, rateAppUrl, ratesUrl);
                return;
            case 2:
                // The same address is passed for both link arguments of AppState.openLink.
                AppState.openLink(this.settings, "https://www.iubenda.com/privacy-policy/429211",
                        "https://www.iubenda.com/privacy-policy/429211");
                return;
            case 3:
                // When StoredState.huaweiBuild is set, the click does nothing.
                if (!StoredState.huaweiBuild) {
                    AppState.openLink(this.settings, "market://details?id=com.easy.currency.pro",
                            "https://play.google.com/store/apps/details?id=com.easy.currency.pro");
                }

                return;
            case 4:
                // Show the consent form, or retry the consent info request when it is not available yet
                Settings consentActivity = this.settings;
                // A new callback is created on each tap; every o_2 posted below receives it, and
                // it is also passed to consentForm.a.
                ConsentFormCallback dismissCallback = new ConsentFormCallback();
                // Both lookups start from d.v(consentActivity) and cast their results, so a value
                // of another type throws ClassCastException.
                q_2 formManager = (q_2) ((d7_2) d.v(consentActivity).e)
                       .d();
                i0_2.a();
                b3_2 consentInfo = (b3_2) ((d7_2) d.v(consentActivity).h)
                       .d();

                // Four outcomes post an o_2 with a distinct code to i0_2.a. Code 0 is for a null
                // consentInfo, code 1 when consentInfo.c.c holds null and consentInfo.b() is not
                // 2, code 2 when consentInfo.b() is 2, and code 3 when formManager.d holds no m_2.
                // Only the branch that finds a form calls consentForm.a instead of posting.
                if (consentInfo == null) {
                    i0_2.a.post(new o_2(dismissCallback, 0));
                } else if (consentInfo.c.c.get() == null && consentInfo.b() != 2) {
                    i0_2.a.post(new o_2(dismissCallback, 1));
                    // In the code-1 case a retry starts only if consentInfo.d() is true and the
                    // flag h, read while holding the lock on consentInfo.e, is false; otherwise
                    // control falls through to the warning.
                    if (consentInfo.d()) {
                        boolean retryInProgress;
                        synchronized (consentInfo.e) {
                            retryInProgress = consentInfo.h;
                        }

                        if (!retryInProgress) {
                            // consentInfo.c(true) runs before g7_2 is handed to the executor taken
                            // from requester.c, and the method returns right after execute, so no
                            // warning is logged on this path.
                            consentInfo.c(true);
                            d requester = consentInfo.b;
                            a0_2 requestParams = consentInfo.i;
                            // Two separate e2_2 instances, each wrapping consentInfo, become the
                            // fourth and fifth arguments of g7_2, with 0 as the last.
                            e2_2 successListener = new e2_2(consentInfo);
                            e2_2 failureListener = new e2_2(consentInfo);
                            g7_2 requestTask = new g7_2(requester, consentActivity, requestParams,
                                    successListener, failureListener, 0);
                            ((Executor) requester.c).execute(requestTask);
                            return;
                        }
                    }

                    // The message reports consentInfo.d() and consentInfo.e() as they are at
                    // logging time, which are calls distinct from the h flag read under the lock
                    // above.
                    Log.w("UserMessagingPlatform",
                            "Retry request is not executed. consentInfoUpdateHasBeenCalled=" +
                            consentInfo.d() + ", retryRequestIsInProgress=" + consentInfo.e());
                } else if (consentInfo.b() == 2) {
                    i0_2.a.post(new o_2(dismissCallback, 2));
                } else {
                    m_2 consentForm = (m_2) formManager.d.get();
                    if (consentForm == null) {
                        i0_2.a.post(new o_2(dismissCallback, 3));
                    } else {
                        // With a form present, consentForm.a receives the activity and the
                        // callback, then a j_2 with code 1 for formManager runs on the executor
                        // formManager.b.
                        consentForm.a(consentActivity, dismissCallback);
                        formManager.b.execute(new j_2(1, formManager));
                    }
                }

                return;
            case 5:
                // The compound XOR assignment flips AppState.autoUpdate and yields the new value
                // (false becomes true), which the checkbox shows before updateAutoUpdateUi runs.
                boolean checked = AppState.autoUpdate ^= true;

                this.settings.autoUpdateCheck.setChecked(checked);
                this.settings.updateAutoUpdateUi();
                return;
            case 6:
                // Flips the stored Wi-Fi-only flag; AppState.isOnline then decides on the application context
                // whether the ad helper runs, so the result may depend on more than this flag.
                boolean check = AppState.wifiOnly ^= true;
                // The checkbox mirrors the flipped AppState.wifiOnly value.
                this.settings.wifiModeCheck.setChecked(check);

                if (AppState.isOnline(this.settings.getApplicationContext())) {
                    this.settings.adHelper.showAd();
                } else {
                    this.settings.adHelper.hideAd();
                }

                return;
            case 7:
                // Builds the update-frequency dialog, preselecting
                // updateFreqIndex; its result goes to dialog listener ids 0 and 1.
                if (this.settings.updateDialog == null) {
                    // Built once and cached in updateDialog, so updateFreqIndex is read only at
                    // this first build, although dialog id 0 keeps the field updated on each
                    // choice.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this.settings.thisActivity);
                    builder.setTitle(this.settings
                                   .getString(R.string.settings_update_freq));
                    builder.setSingleChoiceItems(this.settings.updateFreqLabels,
                            this.settings.updateFreqIndex,
                            new SettingsDialogClickListener(this.settings, 0));
                    builder.setNegativeButton(this.settings.getString(R.string.button_cancel),
                            new SettingsDialogClickListener(this.settings, 1));
                    this.settings.updateDialog = builder.create();
                }

                this.settings.updateDialog.show();
                return;
            case 8:
                // Builds the decimals dialog; decimalsValue must be a
                // numeric string, or parseInt throws.
                if (this.settings.decimalsDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this.settings.thisActivity);
                    builder.setTitle(this.settings
                                   .getString(R.string.settings_decimals));
                    // The parsed number is the preselected item position, so a decimalsValue of
                    // "2" preselects the third label; dialog id 8 stores String.valueOf(which),
                    // which keeps the string numeric after a choice.
                    builder.setSingleChoiceItems(this.settings.decimalLabels,
                            Integer.parseInt(this.settings.decimalsValue),
                            new SettingsDialogClickListener(this.settings, 8));
                    builder.setNegativeButton(this.settings.getString(R.string.button_cancel),
                            new SettingsDialogClickListener(this.settings, 9));
                    this.settings.decimalsDialog = builder.create();
                }

                this.settings.decimalsDialog.show();
                return;
            case 9:
                // Builds the language dialog, whose result goes to
                // dialog listener ids 6 and 7.
                if (this.settings.languageDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this.settings.thisActivity);
                    builder.setTitle(this.settings
                                   .getString(R.string.settings_language));

                    // Map the stored language id to its position in the language list
                    int languageIndex;
                    // Ids 1 to 25 each get their own position, and any other id, including 0,
                    // takes default position 2; together they use each position from 0 to 25
                    // exactly once. For example, a stored id of 5 preselects position 11. Cases
                    // match by value, so the default's place in the middle of the switch does not
                    // change the result. Dialog id 6 maps the chosen name back to these ids.
                    switch (AppState.languageIndex) {
                        case 1:
                            languageIndex = 3;
                            break;
                        case 2:
                            languageIndex = 1;
                            break;
                        case 3:
                            languageIndex = 4;
                            break;
                        default:
                            languageIndex = 2;
                            break;
                        case 4:
                            languageIndex = 6;
                            break;
                        case 5:
                            languageIndex = 11;
                            break;
                        case 6:
                            languageIndex = 15;
                            break;
                        case 7:
                            languageIndex = 16;
                            break;
                        case 8:
                            languageIndex = 8;
                            break;
                        case 9:
                            languageIndex = 0;
                            break;
                        case 10:
                            languageIndex = 18;
                            break;
                        case 11:
                            languageIndex = 21;
                            break;
                        case 12:
                            languageIndex = 22;
                            break;
                        case 13:
                            languageIndex = 23;
                            break;
                        case 14:
                            languageIndex = 13;
                            break;
                        case 15:
                            languageIndex = 24;
                            break;
                        case 16:
                            languageIndex = 10;
                            break;
                        case 17:
                            languageIndex = 14;
                            break;
                        case 18:
                            languageIndex = 25;
                            break;
                        case 19:
                            languageIndex = 5;
                            break;
                        case 20:
                            languageIndex = 7;
                            break;
                        case 21:
                            languageIndex = 9;
                            break;
                        case 22:
                            languageIndex = 12;
                            break;
                        case 23:
                            languageIndex = 17;
                            break;
                        case 24:
                            languageIndex = 19;
                            break;
                        case 25:
                            languageIndex = 20;
                    }

                    // languageIndex is definitely assigned here because the default case covers
                    // every id the other cases do not list.
                    builder.setSingleChoiceItems(this.settings.languageNames,
                            languageIndex,
                            new SettingsDialogClickListener(this.settings, 6));
                    builder.setNegativeButton(this.settings.getString(R.string.button_cancel),
                            new SettingsDialogClickListener(this.settings, 7));
                    this.settings.languageDialog = builder.create();
                }

                this.settings.languageDialog.show();
                return;
            case 10:
                // When StoredState.forcedDark is set, the theme dialog is not offered and the click does nothing.
                if (!StoredState.forcedDark) {
                    // Builds the theme dialog, preselecting
                    // themeIndex; its result goes to dialog listener ids 2 and 3.
                    if (this.settings.themeDialog == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                this.settings.thisActivity);
                        builder.setTitle(this.settings
                                       .getString(R.string.settings_theme));
                        // themeIndex is read only at the first build; dialog id 2 updates it on
                        // each choice.
                        builder.setSingleChoiceItems(this.settings.themeNames,
                                this.settings.themeIndex,
                                new SettingsDialogClickListener(this.settings, 2));
                        builder.setNegativeButton(this.settings.getString(R.string.button_cancel),
                                new SettingsDialogClickListener(this.settings, 3));
                        this.settings.themeDialog = builder.create();
                    }

                    this.settings.themeDialog.show();
                }

                return;
            default:
                // Reached for any clickId outside 0 to 10, for example 11 or -1; the SEND intent
                // carries a fixed recipient and subject.
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                // An intent of type "text/plain" with SEND is routed through a chooser, so the
                // user picks the mail app.
                mailIntent.setType("text/plain");
                mailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"feedback@mailhost.example" });
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Easy Currency Feedback");
                this.settings.startActivity(Intent.createChooser(mailIntent, "Send mail..."));
        }
    }
}
