/*
 * Keeps at most one app-open ad together with its load time. The constructor registers the manager
 * for activity callbacks, which track the activity in front, and for the process lifecycle, whose
 * onStart fires when the app returns to the foreground. On return it shows the cached ad if the ad
 * is fresh and none is showing; otherwise it starts a load through fetchAd, whose result goes to
 * AppOpenCacheCallback. isShowingAd is static and shared by all instances. Returns to the splash
 * and returns from the app's own links are skipped.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.ads.AdManager;
import app.callbacks.AppOpenCacheCallback;
import app.callbacks.FullScreenAdCallback;

/**
 * The app-open ad: keeps one loaded AdMob app-open ad and shows it when the app comes back to the
 * foreground. It also tracks the activity in front, which the splash's app-open step uses.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /** A loaded app-open ad is shown only within this time after its load. */
    public static final long AD_LIFETIME_MS = 4 * 3600 * 1000L;

    /**
     * Shared by all instances. While true, onStart does not show another ad and falls through to
     * fetchAd, which returns early while the cached ad is still fresh.
     */
    public static boolean isShowingAd = false;

    public MyApplication myApplication;
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd appOpenAd;
    /**
     * Wall-clock millis of the last load; isAdAvailable compares it against AD_LIFETIME_MS.
     */
    public long loadTime;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Opens url with any app that views it; failures are ignored. */
    public static void openUrl(AppOpenManager manager, String url) {
        try {
            manager.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }

    public boolean isAdAvailable() {
        // Fresh means loaded less than AD_LIFETIME_MS ago, which is 4*3600*1000 = 14,400,000 ms.
        // An ad loaded at t still counts at t + 14,399,999 but not at t + 14,400,000.
        return appOpenAd != null && new Date().getTime() - loadTime < AD_LIFETIME_MS;
    }

    /** Loads an ad for the next return to the app, when the config and consent allow one. */
    public void fetchAd() {
        // No load when a fresh ad is already cached, when the config switches ads or AdMob off
        // (any status other than 1), or when the app-open unit id is empty.
        if (isAdAvailable() || AdManager.adShowStatus != 1 || AdManager.admobAdStatus != 1
                || AdManager.admobAppOpenId.isEmpty()) {
            return;
        }
        // The consent rule is applied only once prefs exists; with prefs null the load goes ahead.
        if (AdManager.prefs != null && AdManager.isConsentDenied() && AdManager.notConsentAds == 1) {
            return;
        }
        // The load result goes to AppOpenCacheCallback, which is built with this manager.
        AppOpenAd.load(myApplication, AdManager.admobAppOpenId, new AdRequest.Builder().build(), 1, new AppOpenCacheCallback(this));
    }

    /** The app came to the foreground. */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Nothing is shown when no activity is tracked (all destroyed) or when the splash is in
        // front, because the splash runs its own app-open step.
        if (currentActivity == null || currentActivity instanceof SplashActivity) {
            return;
        }
        // Coming back from a link the app opened itself shows no ad.
        if (AdManager.customDialogShown) {
            AdManager.customDialogShown = false;
            return;
        }
        if (!isShowingAd && isAdAvailable()) {
            // The callback is built with this manager and mode 1 and is attached before show, so
            // it is already in place for the ad's full-screen events.
            appOpenAd.setFullScreenContentCallback(new FullScreenAdCallback(this, 1));
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Updated on both start and resume so that currentActivity follows whatever is in front,
        // for onStart and openUrl.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only if the destroyed activity is still the tracked one, so an activity that has
        // already started since then is not forgotten.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
