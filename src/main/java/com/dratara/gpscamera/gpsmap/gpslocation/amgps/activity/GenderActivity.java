/*
 * Lets the user pick between the male and female layouts and then continue, with
 * GenderClickListener codes 0, 1 and 2 on the two choices and the next card. An optional native
 * banner ad loads at the top. Pressing back from the root of the task opens ExitActivity instead
 * of leaving the app.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import app.callbacks.GenderClickListener;

import helpers.LocaleHelper;

import java.util.List;

import app.ads.AdManager;

public class GenderActivity extends AppCompatActivity {

    public RelativeLayout maleLayout, femaleLayout;

    public CardView nextCard;
    /**
     * Starts false each time the activity is created; nothing in this class changes it.
     */
    public boolean selected = false;

    @Override
    public final void onBackPressed() {
        // getRunningTasks lists at most 10 of the caller's tasks, most recent first. When the
        // first task holds just one activity and that activity is this class, backing out would
        // close the app, so the exit screen opens instead.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
        if (list.get(0).numActivities == 1 && list.get(0).topActivity.getClassName().equals(getClass().getName())) {
            startActivity(new Intent(this, ExitActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_gender);

        // The banner shows only while AdManager.nativeBannerAlter is below 4; at a value of 3 it
        // still shows here, while LanguageActivity, which requires below 3, skips it.
        if (AdManager.nativeBannerAlter < 4) {
            AdManager.getInstance(this).showNativeAdFlow(findViewById(R.id.rl_native_bannner_ad), findViewById(R.id.tv_native_banner_ad), AdManager.admobNativeBannerId, AdManager.facebookNativeBannerId);
        }

        maleLayout = findViewById(R.id.rLay_male);
        femaleLayout = findViewById(R.id.rLay_female);
        nextCard = findViewById(R.id.cv_next);
        maleLayout.setOnClickListener(new GenderClickListener(this, 0));
        femaleLayout.setOnClickListener(new GenderClickListener(this, 1));
        nextCard.setOnClickListener(new GenderClickListener(this, 2));
    }
}
