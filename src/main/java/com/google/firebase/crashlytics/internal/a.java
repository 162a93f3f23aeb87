package com.google.firebase.crashlytics.internal;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SplashActivity;

import app.ads.AdCallback;

/**
 * The app's ad-step callback holding its owner in n. Mode 7: the camera capture keeps its
 * MainActivity here (the capture tasks read n). Mode 8: after the splash ad, go on to the next
 * screen.
 */
public final class a implements AdCallback {
    public final Object n;
    public final int mode;

    public a(Object n, int mode) {
        this.n = n;
        this.mode = mode;
    }

    @Override
    public void onComplete() {
        if (mode == 8) {
            ((SplashActivity) n).navigateToSelectedScreen();
        }
    }
}
