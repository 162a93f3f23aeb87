/*
 * Settings screen with a dark-mode switch kept in preferences, a consent row shown only when GDPR
 * applies, and rows plus a back arrow that are each routed to SettingClickListener by index.
 * onCreate wires the views and listeners, onResume re-syncs the night mode and switch from the
 * stored "switch_dark" flag, and onSwitchClicked writes that flag back. The system back key,
 * through BackPressCallback, and handleBack both lead to openMainActivity, which opens
 * MainActivity and finishes this screen.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import interfaces.BackAction;

import app.callbacks.BackPressCallback;
import app.callbacks.SettingClickListener;

import app.ads.AdManager;

import app.prefs.PrefsHelper;

import helpers.LocaleHelper;

public class SettingActivity extends AppCompatActivity implements BackAction {
    public TextView versionText;
    public RelativeLayout langLayout, shareLayout, privacyLayout, consentLayout, rateLayout;
    public Switch darkModeSwitch;
    public ImageView backArrow;

    @Override
    public final void onResume() {
        // Runs after onCreate, where the switch is found, and on every return, so the stored
        // preference decides the mode and the switch state rather than the switch's last on-screen
        // position.
        super.onResume();
        if (PrefsHelper.getBoolean(this, "switch_dark", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            darkModeSwitch.setChecked(true);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            darkModeSwitch.setChecked(false);
        }
    }

    public void onSwitchClicked(View view) {
        // Either path ends up storing the switch's own state under both "switch_dark" and
        // "status". Checked sets night mode YES and takes the first branch below, while unchecked
        // sets NO and stores false.
        boolean isChecked = darkModeSwitch.isChecked();
        if (isChecked) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            darkModeSwitch.setChecked(false);
        }
        // getDefaultNightMode reads back the mode set just above, so this test follows isChecked.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            PrefsHelper.putBoolean(this, "switch_dark", true);
            PrefsHelper.putBoolean(this, "status", true);
        } else {
            PrefsHelper.putBoolean(this, "switch_dark", isChecked);
            PrefsHelper.putBoolean(this, "status", isChecked);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_setting);
        // Added once, with this activity as lifecycle owner, so the dispatcher removes it when the
        // activity is destroyed.
        BackPressCallback backPressCallback = new BackPressCallback(this, 4);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        // The native ad shows only while nativeBannerAlter is below 4; for example, 3 shows it and
        // 4 skips it.
        if (AdManager.nativeBannerAlter < 4) {
            AdManager.getInstance(this).showNativeAdFlow(findViewById(R.id.rl_native_bannner_ad), findViewById(R.id.tv_native_banner_ad), AdManager.admobNativeBannerId, AdManager.facebookNativeBannerId);
        }
        darkModeSwitch = findViewById(R.id.switch_dark_mode);
        backArrow = findViewById(R.id.iv_arrow_back);
        versionText = findViewById(R.id.tv_version);
        langLayout = findViewById(R.id.rLay_lang);
        shareLayout = findViewById(R.id.rLay_share);
        privacyLayout = findViewById(R.id.rLay_privacy);
        consentLayout = findViewById(R.id.rLay_consent);
        rateLayout = findViewById(R.id.rLay_rate);
        versionText.setText("1.8");
        // "IABTCF_gdprApplies" is the IAB TCF consent key. When it is missing it reads as false
        // and the consent row is hidden.
        if (PrefsHelper.getBoolean(this, "IABTCF_gdprApplies", false)) {
            consentLayout.setVisibility(View.VISIBLE);
        } else {
            consentLayout.setVisibility(View.GONE);
        }
        // Each view gets a distinct index from 0 to 5 that SettingClickListener receives, so
        // changing these numbers changes what each row triggers.
        rateLayout.setOnClickListener(new SettingClickListener(this, 0));
        consentLayout.setOnClickListener(new SettingClickListener(this, 1));
        backArrow.setOnClickListener(new SettingClickListener(this, 2));
        langLayout.setOnClickListener(new SettingClickListener(this, 3));
        shareLayout.setOnClickListener(new SettingClickListener(this, 4));
        privacyLayout.setOnClickListener(new SettingClickListener(this, 5));
    }

    @Override
    public final void handleBack() {
        // Back goes to MainActivity rather than to whichever screen opened settings.
        openMainActivity();
    }

    public final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes settings from the stack, so pressing back in MainActivity does not return
        // here.
        finish();
    }
}
