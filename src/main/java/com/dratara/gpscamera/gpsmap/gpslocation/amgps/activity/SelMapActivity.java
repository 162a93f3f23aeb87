/*
 * Onboarding screen for choosing the map type. onCreate applies the saved language before
 * inflating the layout. It then records in hasPermissions whether all five required permissions
 * are granted, which depends on the SDK level. Finally it wires the four option rows and the Next
 * card to MapSelectClickListener with codes 0 to 4, passing this activity to each listener.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import app.callbacks.MapSelectClickListener;

import helpers.LocaleHelper;

import java.util.List;

/**
 * Map type onboarding: four options and Next (MapSelectClickListener 0-3 and 4). Next goes on to
 * the camera screen when every permission is already granted, else to the permission screen.
 */
public class SelMapActivity extends AppCompatActivity {

    public RelativeLayout mapOption1, mapOption2, mapOption3, mapOption4;
    public CardView nextCard;
    public boolean mapSelected = false;
    public boolean hasPermissions = false;

    @Override
    public final void onBackPressed() {
        // getRunningTasks returns tasks most recent first, so index 0 is the task this screen is
        // in.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
        // When this screen is the only activity at the root of its task, back would leave the app,
        // so the exit screen opens instead. With other screens below it, back simply pops this
        // one.
        if (list.get(0).numActivities == 1 && list.get(0).topActivity.getClassName().equals(getClass().getName())) {
            startActivity(new Intent(this, ExitActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the inflated layout picks up strings in
        // the saved language.
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_sel_map);

        // The same five permissions the splash checks before it opens the camera screen.
        String[] permissions = Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA};
        // Starts true, and any permission not granted turns it false. For example, camera denied
        // with the other four granted gives false. On S_V2 and below the list holds storage
        // read/write; above that it holds the media image and video permissions.
        hasPermissions = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
            }
        }

        mapOption1 = findViewById(R.id.rLay_normal);
        mapOption2 = findViewById(R.id.rLay_satellite);
        mapOption3 = findViewById(R.id.rLay_terrain);
        mapOption4 = findViewById(R.id.rLay_hybrid);
        nextCard = findViewById(R.id.cv_next);
        // Codes 0 to 3 follow the rows normal, satellite, terrain and hybrid in that order; code 4
        // is the Next card.
        mapOption1.setOnClickListener(new MapSelectClickListener(this, 0));
        mapOption2.setOnClickListener(new MapSelectClickListener(this, 1));
        mapOption3.setOnClickListener(new MapSelectClickListener(this, 2));
        mapOption4.setOnClickListener(new MapSelectClickListener(this, 3));
        nextCard.setOnClickListener(new MapSelectClickListener(this, 4));
    }
}
