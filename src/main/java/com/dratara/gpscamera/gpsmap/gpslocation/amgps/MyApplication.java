/*
 * Starts the ad SDKs and the app-open ad manager once per process and publishes the application
 * context in a static field. It also offers static helpers that activities call directly: two
 * non-cancelable dialogs wired to shared listener classes, a network check, and AES decryption of
 * byte arrays. Both static fields are set only inside onCreate, so they stay null until the
 * Application has been created.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.AppOpenManager;

import app.ads.EmptyInitListener;
import listeners.ActivityActionListener;
import listeners.DialogActionListener;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class MyApplication extends Application {

    /**
     * Set in onCreate only after appOpenManager is built, so it is still null while the
     * AppOpenManager constructor runs.
     */
    public static Context appContext;
    public static AppOpenManager appOpenManager;

    /**
     * Shows a centered dialog from layout_dev_opt with turn-off and restart views; both listeners
     * get code 0 here, while showConnectionDialog passes 1 to the same two classes.
     */
    public static void showDevOptionsDialog(Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        LayoutInflater inflater = act.getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.layout_dev_opt, null);
        builder.setView(dialogView);
        TextView tvTurnOff = dialogView.findViewById(R.id.tv_turn_off);
        TextView tvRestart = dialogView.findViewById(R.id.tv_restart);
        AlertDialog dialog = builder.create();
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvTurnOff.setOnClickListener(new ActivityActionListener(act, 0));
        tvRestart.setOnClickListener(new DialogActionListener(act, dialog, 0));

        dialog.show();
        // Gravity is applied after show(); setCancelable(false) then keeps back presses and
        // outside touches from dismissing the dialog, so it stays up until something calls dismiss
        // on it.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
    }

    public static void showConnectionDialog(Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        LayoutInflater inflater = act.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.layout_connection, null);
        builder.setView(dialogView);

        TextView tvTurnOn = dialogView.findViewById(R.id.tv_turn_on);
        TextView tvTryAgain = dialogView.findViewById(R.id.tv_tryAgain);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTurnOn.setOnClickListener(new ActivityActionListener(act, 1));

        tvTryAgain.setOnClickListener(new DialogActionListener(act, dialog, 1));
        // Non-cancelable is set both before and after show(), so back presses and outside touches
        // never close this dialog.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo() then gives
     * null, and returns true only when the active network reports both connected and available.
     */
    public static boolean isNetworkAvailable(Activity act) {
        ConnectivityManager cm = (ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

    /**
     * Derives a 16-byte AES key from the MD5 digest of the key's UTF-16LE bytes, decrypts the
     * whole array in ECB mode with PKCS7 padding, and decodes the plaintext as UTF-16LE. A wrong
     * key usually surfaces as BadPaddingException, and a ciphertext whose length is not a multiple
     * of 16 surfaces as IllegalBlockSizeException.
     */
    public static String decryptAes(String key, byte[] encrypted) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] md5 = MessageDigest.getInstance("md5").digest(key.getBytes("UTF-16LE"));
        SecretKeySpec skc = new SecretKeySpec(md5, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, skc);
        byte[] decBac = cipher.doFinal(encrypted);
        return new String(decBac, "UTF-16LE");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The returned preferences are discarded; these calls only open the named preference files
        // at startup.
        getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        getApplicationContext().getSharedPreferences("ad_data", Context.MODE_PRIVATE);
        // Both ad SDKs are initialized before AppOpenManager is created, and the test-device
        // configuration is applied last, after initialization has already started.
        MobileAds.initialize(this,
                new EmptyInitListener());
        AudienceNetworkAds.initialize(this);

        appOpenManager = new AppOpenManager(this);
        appContext = getApplicationContext();
        // A VmPolicy built with no detect options enables no checks, so setting it replaces any
        // earlier VM policy with one that reports nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        SharedPreferences sharedPreferences = this.getSharedPreferences("myPref", Context.MODE_PRIVATE);

        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);

        Handler handler = new Handler(appContext.getMainLooper());
        float dpRatio = appContext.getResources().getDisplayMetrics().density;
        // Ad requests from devices whose advertising-ID hashes match these entries receive test
        // ads instead of live ones.
        List<String> testDeviceIds = Arrays.asList("628CA2E1F6FD226B0339B590BE50A759", "0208771D94B22EDF4DA92B0CB5558727", "D219DF0E940F835DF5843501A9C857A9", "0208771D94B22EDF4DA92B0CB5558727");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);
    }
}
