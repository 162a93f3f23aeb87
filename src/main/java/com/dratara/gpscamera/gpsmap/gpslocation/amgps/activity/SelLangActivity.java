/*
 * Presents a localized list of 19 language names for selection and, when a shared ad counter is
 * low enough, a banner ad. onCreate applies the stored locale before inflating the layout and
 * building the list, then passes the list to SelectionAdapter tagged "language". Back inspects the
 * front task: when this is its sole activity it opens ExitActivity, and otherwise normal back
 * navigation runs.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Language;

import app.adapters.SelectionAdapter;

import helpers.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;

public class SelLangActivity extends AppCompatActivity {

    public RecyclerView languageList;
    public CardView nextCard;
    public final ArrayList languages = new ArrayList();

    @Override
    public final void onBackPressed() {
        // Show the exit screen when this is the only activity left in the task
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The list is ordered most recent first, so index 0 is the task in front, which holds this
        // activity while it handles the key.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(10);
        // Both conditions must hold. For example, when this screen was opened from another one in
        // the same task, numActivities is 2 and the default path runs.
        if (runningTasks.get(0).numActivities == 1 && runningTasks.get(0).topActivity.getClassName().equals(getClass().getName())) {
            startActivity(new Intent(this, ExitActivity.class));
        } else {
            // Default handling, which normally finishes this activity and returns to the screen
            // below it.
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applied before setContentView and the getString calls, so the inflated layout and the
        // language labels use the stored language code.
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));
        setContentView(R.layout.activity_sel_lang);
        // The limit is 3 here against 4 on the country screen, so with the counter at 3 the
        // country screen shows the banner and this one does not.
        if (AdManager.nativeAlter < 3) {
            AdManager.getInstance(this).showBannerAd(findViewById(R.id.rl_native_ad), findViewById(R.id.tv_native_ad), AdManager.admobNativeId, AdManager.facebookNativeId);
        }
        // The list is looked up under the rv_country id, the same id the country screen uses for
        // its list.
        languageList = findViewById(R.id.rv_country);
        nextCard = findViewById(R.id.cv_next);
        languages.add(new Language(getString(R.string.english)));
        languages.add(new Language(getString(R.string.arabic)));
        languages.add(new Language(getString(R.string.bengali)));
        languages.add(new Language(getString(R.string.french)));
        languages.add(new Language(getString(R.string.german)));
        languages.add(new Language(getString(R.string.hindi)));
        languages.add(new Language(getString(R.string.indonesian)));
        languages.add(new Language(getString(R.string.italian)));
        languages.add(new Language(getString(R.string.japanese)));
        languages.add(new Language(getString(R.string.korean)));
        languages.add(new Language(getString(R.string.portuguese)));
        languages.add(new Language(getString(R.string.russian)));
        languages.add(new Language(getString(R.string.spanish)));
        languages.add(new Language(getString(R.string.urdu)));
        languages.add(new Language(getString(R.string.tamil)));
        languages.add(new Language(getString(R.string.telugu)));
        languages.add(new Language(getString(R.string.thai)));
        languages.add(new Language(getString(R.string.turkish)));
        // "other" is added last so it stays at the bottom after the 18 named languages.
        languages.add(new Language(getString(R.string.other)));
        languageList.setLayoutManager(new LinearLayoutManager(this));
        SelectionAdapter languageAdapter = new SelectionAdapter(this, languages, "language");
        languageList.setAdapter(languageAdapter);

    }
}
