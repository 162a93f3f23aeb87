// Stand-in for com.pesonal.adsdk.ADS_SplashActivity, the base class of the splash screen from an ad
// SDK that is not served (see README, Stand-ins): an AppCompatActivity with the state the splash
// and its retry dialog share.
package com.pesonal.adsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ADS_SplashActivity extends AppCompatActivity {
    /** Key for MyApplication.decryptAes of an encrypted config value. */
    public static String aesKey = "";

    /** Whether the app may run only online (the config's "need_internet"). */
    public boolean needInternet;
    /** False while the retry dialog is up for a lost connection. */
    public boolean isConnected = true;
    /** The last answer of isInternetAvailable(). */
    public boolean isOnline;
    /** True once the config has been applied. */
    public boolean isReady;
    public Handler handler;
    public Runnable checkInternetRunnable;
    public FirebaseRemoteConfig remoteConfig;

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        isOnline = activeNetwork != null && activeNetwork.isConnected();
        return isOnline;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(checkInternetRunnable);
        }
        super.onDestroy();
    }
}
