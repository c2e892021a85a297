package com.easy.currency.extra.androary;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.internal.measurement.g4_2;

import appbar.AppBar;

import base.BaseActivity;

import app.currency3.AppSettings;

/**
 * Options screen hosting the toolbar and the my_settings layout.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.loadPreferences(this);
        g4_2.H(this);
        a5_2.c(getApplicationContext());
        // The theme must be set before setContentView so the inflated views use it.
        if (a5_2.l() || a5_2.k()) {
            setTheme(R.style.MyAppThemeDark_News);
        } else {
            setTheme(R.style.MyAppTheme_News);
        }
        setContentView(R.layout.my_settings);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setToolbar(mToolbar);
        AppBar ab = getAppBar();
        if (ab != null) {
            ab.showHomeButton(true);
            ab.setTitleText(getString(R.string.text_init_options_text));
            ab.refresh();
        }
    }
}
