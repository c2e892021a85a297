/*
 * Opens the options screen: loads preferences, settings and the stored theme, applies the dark or
 * light news theme, then inflates the layout and sets the toolbar as an action bar with the
 * options title and an up button.
 */
package com.easy.currency.extra.androary;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AppCompatActivity;

import app.currency3.AppSettings;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.loadPreferences(this);
        AppState.loadSettings(this);
        StoredState.loadThemeAndLastUpdate(getApplicationContext());
        // setTheme must run before setContentView, or the inflated views would not take the chosen
        // theme.
        if (StoredState.isDarkTheme() || StoredState.isBlueDarkTheme()) {
            setTheme(R.style.MyAppThemeDark_News);
        } else {
            setTheme(R.style.MyAppTheme_News);
        }
        setContentView(R.layout.my_settings);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getString(R.string.text_init_options_text));
            ab.setHomeButtonEnabled(true);
        }
    }
}
