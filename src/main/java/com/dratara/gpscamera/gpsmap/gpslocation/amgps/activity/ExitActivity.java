/*
 * Exit confirmation screen shown in the current language, with OK and Cancel views handled by
 * ExitClickListener codes 0 and 1 and the system back press routed through BackPressCallback to
 * handleBack.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import interfaces.BackAction;

import app.callbacks.BackPressCallback;
import app.callbacks.ExitClickListener;

import helpers.LocaleHelper;

public class ExitActivity extends AppCompatActivity implements BackAction {
    public TextView cancelView;

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be applied before setContentView so that the layout inflates with the
        // selected language's strings.
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_exit);
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 0));
        cancelView = findViewById(R.id.tv_cancel);
        findViewById(R.id.tv_ok).setOnClickListener(new ExitClickListener(this, 0));
        cancelView.setOnClickListener(new ExitClickListener(this, 1));
    }

    /** System back works as Cancel. */
    @Override
    public void handleBack() {
        finish();
    }
}
