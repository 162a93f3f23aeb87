/*
 * Runs the app's launch sequence. It shows a splash image and applies the stored dark-mode choice.
 * It stops with a dialog when developer settings are on or there is no network. Otherwise it sets
 * up a retry dialog and a delayed internet check, then fetches Firebase Remote Config and passes
 * the result to ConfigFetchListener. The static initConsentAndAds reads the stored consent string
 * and sets up the ad SDKs from AdManager's static fields, then preloads ads in the order of a
 * comma-separated platform list and picks a splash ad path. navigateToSelectedScreen and
 * launchScreenWithCount use per-screen counters in AdManager.prefs to choose between an onboarding
 * screen and checkPermissionsAndNavigate.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.MyApplication;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.pesonal.adsdk.ADS_SplashActivity;

import app.callbacks.AppOpenLoadCallback;
import app.callbacks.ChromeLinkClickListener;
import app.callbacks.DialogDismissListener;
import app.callbacks.OwnerAdCallback;
import app.callbacks.SplashConsentCallback;
import app.callbacks.SplashRunnable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import app.ads.AdManager;
import app.ads.AdMobListener;
import ads.ConfigFetchListener;
import app.ads.EmptyInitListener;
import app.ads.FacebookAdListener;
import ads.FacebookNativeListener;
import ads.NativeAdLoadCallback;
import app.ads.DialogActionListener;
import ads.RewardedInterLoadCallback;
import ads.RewardedLoadCallback;

import tasks.DialogTask;

import app.prefs.PrefsHelper;

/**
 * The class declares no needInternet, isConnected, handler, checkInternetRunnable, remoteConfig or
 * isInternetAvailable of its own, so onCreate uses the ones it inherits from ADS_SplashActivity.
 * The same holds for the static aesKey that initConsentAndAds reads.
 */
public class SplashActivity extends ADS_SplashActivity {

    /**
     * Holds the full-screen splash background, which Glide fills once onCreate has set the layout.
     */
    public ImageView imageView;
    /**
     * initConsentAndAds calls reset on this only when it is non-null.
     */
    public ConsentInformation consentInformation;
    public final String statusLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The base activity's onCreate must run before the layout is set, as Android requires of
        // any onCreate override.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        imageView = findViewById(R.id.ivBg);

        // Glide loads the drawable off the main thread and binds the request to the view's
        // context, so the image may appear shortly after the layout does.
        Glide.with(imageView.getContext())
                .asDrawable()
                .load(R.drawable.splash_)
                .into(imageView);

        // MD5 hex digest of the Android ID
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        // The digest is turned into lowercase hex, two characters for each of the 16 MD5 bytes,
        // which gives 32 characters.
        String deviceHash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(androidId.getBytes());
            byte[] hashBytes = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hashBytes.length; i++) {
                // Masking with 0xff maps the signed byte to the range 0 to 255, so byte -1 becomes
                // "ff" rather than "ffffffff".
                String hex = Integer.toHexString(hashBytes[i] & 0xff);
                // toHexString drops leading zeros, so byte 0x0a comes out as "a" and is padded
                // here to "0a". Without the padding, the digits of neighbouring bytes would run
                // together.
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            deviceHash = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is not available, the stack trace is printed and the hash falls back to an
            // empty string instead of failing onCreate.
            deviceHash = "";
        }
        deviceHash.toUpperCase();

        // switch_dark defaults to false, so a fresh install starts in light mode. The night mode
        // is set for the whole app, not only for this screen.
        boolean darkMode = Boolean.valueOf(PrefsHelper.getBoolean(this, "switch_dark", false));
        if (darkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        AppOpenManager appOpenManager = MyApplication.appOpenManager;

        // The developer-settings check takes priority over the network check. The setting counts
        // as on only when it reads exactly 1, and a missing setting reads as 0. Config and ads
        // start only when both checks pass.
        if (Settings.Global.getInt(getContentResolver(), "development_settings_enabled", 0) == 1) {
            MyApplication.showDevOptionsDialog(this);
        } else if (!MyApplication.isNetworkAvailable(this)) {
            MyApplication.showConnectionDialog(this);
        } else {
            // Points AdManager.prefs at the package-named preferences file. The static methods
            // below read and write it, so it must be set before they run.
            AdManager.prefs = getSharedPreferences(getPackageName(), 0);

            // If the package lookup fails, ver stays 0 and that 0 is what ConfigFetchListener
            // receives.
            int ver = 0;

            PackageManager pm = this.getPackageManager();
            PackageInfo pInfo;
            try {
                pInfo = pm.getPackageInfo(this.getPackageName(), 0);
                ver = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // SplashConsentCallback takes an action number. This instance uses action 0 and is
            // shared by the retry button and the config listener. Other paths create instances
            // with actions 3, 4 and 5.
            SplashConsentCallback splashCallback = new SplashConsentCallback(this, 0);

            // The ad_pref file supplies need_internet here. Its editor is passed to
            // ConfigFetchListener, which can write to it after the fetch.
            SharedPreferences prefs = getSharedPreferences("ad_pref", MODE_PRIVATE);
            final SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
            // One retry dialog is shared by the immediate check, the delayed DialogTask, the retry
            // button and ConfigFetchListener.
            final Dialog dialog = new Dialog(SplashActivity.this);
            // Any exception while the dialog is being built is swallowed. Because of that, the
            // Remote Config fetch below still starts even if the dialog setup fails.
            try {

                // With cancel turned off, the back key and touches outside cannot close the
                // dialog. Only code can dismiss it.
                dialog.setCancelable(false);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.retry_layout, null);
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView retryButton = dialogView.findViewById(R.id.retry_buttton);
                // The inherited default for needInternet stays in place unless ad_pref already
                // holds a need_internet value.
                needInternet = prefs.getBoolean("need_internet", needInternet);

                // The dialog appears only when both conditions hold: the device is offline and the
                // stored setting says internet is required.
                if (!isInternetAvailable() && needInternet) {
                    isConnected = false; // This will signal no internet connection
                    dialog.show();
                }

                dialog.dismiss();
                // Initialize Handler for delayed check
                handler = new Handler();
                checkInternetRunnable = new DialogTask(8, this, dialog);

                int delayMillis = 1000;

                handler.postDelayed(checkInternetRunnable, delayMillis);

                // Set an OnClickListener for the retry button
                retryButton.setOnClickListener(new DialogActionListener(this, dialog, splashCallback));

            } catch (Exception ignored) {

            }

            AdManager.prefs = getSharedPreferences(getPackageName(), 0);
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // A minimum fetch interval of one second means almost every launch asks the server for
            // fresh values instead of reusing cached ones.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(1L)
                    .build();
            // The settings are applied asynchronously, and fetchAndActivate is called right away
            // without waiting for that to finish.
            remoteConfig.setConfigSettingsAsync(configSettings);
            // The listener is not tied to this activity's start and stop, so a fetch that ends
            // while the app is in the background still carries the startup on.
            remoteConfig.fetchAndActivate().addOnCompleteListener(
                    new ConfigFetchListener(this, sharedPreferencesEditor, this, splashCallback, ver, dialog));
        }
    }

    /**
     * Sends the user to PermissionActivity if any one of the five permissions checked for this
     * Android version is not granted, and to MainActivity if all are. The splash is closed in
     * either case.
     */
    public final void checkPermissionsAndNavigate() {
        int v = Build.VERSION.SDK_INT;
        boolean permi;

        // Up to API 32 the check covers legacy storage read and write. From API 33 it covers
        // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO instead. For example, an API 33 device with
        // location and camera granted but no media access goes to PermissionActivity.
        if (v <= 32) {
            permi = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        } else {
            permi =  ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        }


        if (permi) {

            Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        }

        // Finishing means the back key on the next screen does not return to the splash.
        finish();
    }

    /**
     * Each call builds new callback objects with action 3 for success and action 4 for failure,
     * bound to this activity.
     */
    public final void requestConsentInfo() {
        SplashConsentCallback formLoadSuccessListener = new SplashConsentCallback(this, 3);
        SplashConsentCallback formLoadFailureListener = new SplashConsentCallback(this, 4);

        // A loaded form is reported through SplashConsentCallback action 3 and a failure through action 4.
        UserMessagingPlatform.loadConsentForm(this, formLoadSuccessListener, formLoadFailureListener);
    }

    public final void navigateToSelectedScreen() {

        // screenShow values 1 to 4 each pick one onboarding screen with its own counter key. For
        // example, 3 opens SelLangActivity, counted under screen_two_count. Any other value goes
        // straight to the permission check.
        switch (AdManager.screenShow) {

            case 1:
                launchScreenWithCount(SelMapActivity.class, "screen_four_count");
                break;
            case 2:
                launchScreenWithCount(GenderActivity.class, "screen_third_count");
                break;
            case 3:
                launchScreenWithCount(SelLangActivity.class, "screen_two_count");
                break;
            case 4:
                launchScreenWithCount(SelCountryActivity.class, "screen_one_count");
                break;
            default:
                checkPermissionsAndNavigate();
                break;
        }
    }

    /**
     * Holds AdManager.baseUrl, either unchanged or after Base64 decoding and AES decryption,
     * depending on isEncrypted. It is set only in initConsentAndAds. If decryption throws, it
     * keeps its previous value.
     */
    public static String decodedConfig = "";

    /**
     * Shows an interstitial through AdManager, with OwnerAdCallback action 8 as the completion
     * callback. It passes the inner click counter and both interstitial unit IDs so AdManager can
     * choose between them.
     */
    public static void fetchAdConfig(SplashActivity splashActivity) {

        AdManager.getInstance(splashActivity).showInterstitialWithCallback(new OwnerAdCallback(splashActivity, 8),
                AdManager.innerClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);

    }


    public SplashActivity() {
        statusLabel = "Status :";
    }

    public static void initConsentAndAds(SplashActivity splashActivity) {

        // AdManager.prefs must already be set, as onCreate does, or this edit call throws a
        // NullPointerException.
        SharedPreferences.Editor editor = AdManager.prefs.edit();
        // packageName plus "_preferences" is the default SharedPreferences file. IAB TCF consent
        // data such as IABTCF_VendorConsents is stored there by the consent SDK.
        SharedPreferences sharedPreference = splashActivity.getSharedPreferences(splashActivity.getPackageName() + "_preferences", android.content.Context.MODE_PRIVATE);
        String consentString = sharedPreference.getString("IABTCF_VendorConsents", "");

        // The pattern matches only strings made up entirely of zeros. For example, "0000" matches
        // and "0100" does not. A match is stored as isUserConsent false.
        boolean updateConsent = consentString.matches("^0+$");

        if (updateConsent) {
            editor.putBoolean("isUserConsent", false);
            editor.apply();
        } else {
            boolean hasConsent = consentString.matches(".*1.*");
            editor.putBoolean("isUserConsent", true);
            if (hasConsent) {
                editor.apply();
            }
        }


        // The consent form is reset only for an all-zero consent string, when autoResetConsent is
        // 1, and when the consent information is set.
        if (updateConsent && AdManager.autoResetConsent ==1 && splashActivity.consentInformation != null) {
            // Clears the stored gdprApplies flag through PrefsHelper and then resets the UMP
            // consent information, so the consent state becomes unknown again.
            PrefsHelper.putBoolean(splashActivity.getApplicationContext(), "IABTCF_gdprApplies", false);
            splashActivity.consentInformation.reset();
        }

        // When notConsentAds is 0 and consent is denied, ads are switched off. adShowStatus
        // becomes 0 and is stored as app_adShowStatus, which later skips the interstitial preload
        // and the app-open and custom-ad paths.
        if (AdManager.notConsentAds == 0) {
            if (AdManager.getInstance(splashActivity).isConsentDenied()) {
                SharedPreferences.Editor editorr = AdManager.prefs.edit();
                AdManager.adShowStatus = 0;
                editorr.putInt("app_adShowStatus", AdManager.adShowStatus);
                editorr.apply();
            }
        }

        // With isEncrypted 1, the UTF-16LE bytes of baseUrl are Base64 decoded and the result is
        // decrypted with the inherited static aesKey. Any exception is printed and swallowed.
        if (AdManager.isEncrypted ==1) {
            try {
                SplashActivity.decodedConfig = MyApplication.decryptAes(ADS_SplashActivity.aesKey, Base64.decode(String.valueOf(AdManager.baseUrl).getBytes("UTF-16LE"), Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SplashActivity.decodedConfig = AdManager.baseUrl;
        }

        // The Facebook SDK is given its application ID, client token and app-event logging only
        // when a Facebook app ID is configured.
        if (!AdManager.facebookAppId.isEmpty()) {
            FacebookSdk.setApplicationId(AdManager.facebookAppId);
            FacebookSdk.setClientToken(AdManager.facebookClientToken);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        }

        AdManager adInit = AdManager.getInstance(splashActivity);

        // Each network's SDK is initialized only when its status flag is 1. Both use
        // AdManager.currentActivity rather than the splashActivity parameter.
        if (AdManager.admobAdStatus ==1) {
            MobileAds.initialize(AdManager.currentActivity, new EmptyInitListener());

        }

        if (AdManager.facebookAdStatus == 1) {
            AudienceNetworkAds.initialize(AdManager.currentActivity);
        }


        // A howShowAd of 0 selects adPlatformSequence; any other value selects alternateAdShow.
        // For example, "Admob,Facebookaudiencenetwork" loads AdMob ads first and then Audience
        // Network ads.
        int adShowNo = AdManager.howShowAd;

        String jsonData[] = {};

        if (adShowNo == 0) {
            jsonData = AdManager.adPlatformSequence.split(",");
        } else {
            jsonData = AdManager.alternateAdShow.split(",");

        }


        // Copies the unit IDs from the static config onto the AdManager instance, where the load
        // helpers called in the loop read them.
        adInit.admobNativeBannerUnitId = AdManager.admobNativeBannerId;
        adInit.admobNativeUnitId = AdManager.admobNativeId;
        adInit.admobBannerUnitId = AdManager.admobBannerId;
        adInit.admobInterstitialUnitId = AdManager.admobInterstitialId;
        adInit.rewardedAdId = AdManager.admobRewardedVideoId;
        adInit.rewardedInterAdId = AdManager.admobRewardedInterId;

        adInit.fbNativeBannerUnitId = AdManager.facebookNativeBannerId;
        adInit.fbNativeUnitId = AdManager.facebookNativeId;

        AdManager adInterstitial = AdManager.getInstance(AdManager.currentActivity);
        adInterstitial.admobInterstitialUnitId = AdManager.admobInterstitialId;
        adInterstitial.fbInterstitialUnitId = AdManager.facebookInterstitialId;


        // app_adShowStatus defaults to 1, so a missing key counts as ads enabled. Only a stored 0,
        // such as the one written above, skips the preload.
        if (AdManager.prefs.getInt("app_adShowStatus", 1) == 0) {
            // Ads are disabled, so no interstitials are preloaded
        } else {
            // Preload interstitials for each platform
            if (AdManager.admobAdStatus ==1) {
                String adId = adInterstitial.admobInterstitialUnitId;
                // Each network's interstitial loads only when its status is 1 and its unit ID is
                // non-empty.
                if (!adId.isEmpty()) {
                    adInterstitial.loadAdmobInterstitial(adId);
                }
            }
            if (AdManager.facebookAdStatus ==1) {
                String adId = adInterstitial.fbInterstitialUnitId;
                if (!adId.isEmpty()) {
                    adInterstitial.loadFacebookInterstitial(adId);
                }
            }

        }


        // Entries are matched without regard to case but are not trimmed. For example, " Admob"
        // with a leading space matches neither branch and is skipped, as is any unknown name.
        for (int i = 0; i < jsonData.length; i++) {

            if (jsonData[i].equalsIgnoreCase("Admob")) {

                // The exit banner is a medium-rectangle AdMob view. It loads only when
                // testAdStatus is 1, no exit banner is loaded yet and an exit banner ID is
                // configured. Its results go to AdMobListener action 0.
                if (AdManager.testAdStatus ==1) {

                    String bannerId = AdManager.exitBannerId;

                    if (!adInit.exitBannerLoaded) {

                        if (AdManager.testAdStatus ==1) {

                            if (!bannerId.isEmpty()) {

                                adInit.exitBannerView = new AdView(AdManager.currentActivity);
                                adInit.exitBannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                adInit.exitBannerView.setAdUnitId(bannerId);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adInit.exitBannerView.loadAd(adRequest);

                                adInit.exitBannerView.setAdListener(new AdMobListener(adInit, 0));
                            }
                        }
                    }
                }

                // The main AdMob banner loads only when no banner is loaded yet and AdMob is
                // enabled. Its results go to AdMobListener action 1.
                if (!adInit.bannerLoaded) {

                    String bannerId = adInit.admobBannerUnitId;

                    if (AdManager.admobAdStatus ==1) {

                        adInit.bannerView = new AdView(AdManager.currentActivity);
                        if (!bannerId.isEmpty()) {
                            adInit.bannerView.setAdSize(AdSize.SMART_BANNER);
                            adInit.bannerView.setAdUnitId(bannerId);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adInit.bannerView.loadAd(adRequest);

                            adInit.bannerView.setAdListener(new AdMobListener(adInit, 1));
                        }
                    }
                }

                // The native-banner and native helpers are called for every AdMob entry. Any
                // status checks for them are left to AdManager.
                adInit.loadAdmobNativeBanner(AdManager.currentActivity);

                adInit.loadAdmobNative();

                // The assignment also refreshes rewardedAdId. The null check skips the load when a
                // rewarded ad is already held.
                String reward = adInit.rewardedAdId = AdManager.admobRewardedVideoId;

                if (AdManager.admobAdStatus ==1) {

                    if (!reward.isEmpty()) {
                        if (adInit.rewardedAd == null) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            RewardedAd.load(AdManager.currentActivity, adInit.rewardedAdId, adRequest,
                                    new RewardedLoadCallback(adInit));
                        }
                    }
                }

                // Same pattern for rewarded interstitials. Note that this request is built with
                // AdManagerAdRequest rather than AdRequest.
                String rewardInterstitial = adInit.rewardedInterAdId = AdManager.admobRewardedInterId;

                if (AdManager.admobAdStatus ==1) {

                    if (!rewardInterstitial.isEmpty()) {
                        if (adInit.rewardedInterstitialAd == null) {
                            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                            RewardedInterstitialAd.load(AdManager.currentActivity, adInit.rewardedInterAdId, adRequest,
                                    new RewardedInterLoadCallback(adInit));
                        }
                    }
                }

                // The AdMob native pool is refilled in batches of 5 while it holds fewer than 15.
                // The size is checked before the batch arrives, so 12 stored ads can grow to 17.
                if (AdManager.admobNativeAds.size() < 15) {
                    if (AdManager.admobAdStatus ==1) {
                        String nativeListId = AdManager.admobNativeList;

                        if (!nativeListId.isEmpty()) {
                            AdLoader.Builder builder = new AdLoader.Builder(AdManager.currentActivity, nativeListId);
                            builder.forNativeAd(new NativeAdLoadCallback()).withAdListener(new AdMobListener(adInit, 4));

                            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                    .build();

                            builder.withNativeAdOptions(adOptions);

                            AdLoader adLoader = builder.build();

                            adLoader.loadAds(new AdRequest.Builder().build(), 5);
                        }
                    }
                }


            } else if (jsonData[i].equalsIgnoreCase("Facebookaudiencenetwork")) {

                // The Audience Network banner is 50 dp high and exists only as a local here. Its
                // load result reaches AdManager through FacebookAdListener.
                if (!adInit.fbBannerLoaded) {

                    if (AdManager.facebookAdStatus ==1) {

                        String bannerId = AdManager.facebookBannerId;
                        if (!bannerId.isEmpty()) {
                            com.facebook.ads.AdView banner = new com.facebook.ads.AdView(AdManager.currentActivity, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                            com.facebook.ads.AdListener listener = new FacebookAdListener(adInit);

                            banner.loadAd(banner.buildLoadAdConfig().withAdListener(listener).build());

                        }
                    }
                }
                adInit.loadFacebookNativeBanner();

                adInit.loadFacebookNative();

                // Audience Network natives follow the same rule as AdMob: fewer than 15 stored
                // triggers a request for 5 more through NativeAdsManager.
                if (AdManager.facebookNativeAds.size() < 15) {
                    if (AdManager.facebookAdStatus ==1) {
                        if (!AdManager.facebookNativeList.isEmpty()) {
                            final NativeAdsManager mAdsManager = new NativeAdsManager(AdManager.currentActivity, AdManager.facebookNativeList, 5);

                            mAdsManager.setListener(new FacebookNativeListener(mAdsManager));

                            mAdsManager.loadAds();
                        }
                    }
                }
            }
        }


        // The native loads above finish later, so these shuffles reorder only the ads already in
        // the lists when this line runs.
        Collections.shuffle(AdManager.facebookNativeAds);

        Collections.shuffle(AdManager.admobNativeAds);


        // Picks the splash path. With AdMob, test ads and splash ads all set to 1, SplashRunnable
        // action 0 runs after 4000 ms. A splashAdStatus of 0 tries an app-open ad or a custom ad.
        // Any other mix waits 2000 ms for SplashRunnable action 1. For example, AdMob 1, test 0
        // and splash 1 takes the 2000 ms path.
        if (AdManager.admobAdStatus ==1 && AdManager.testAdStatus ==1 && AdManager.splashAdStatus ==1) {
            new Handler().postDelayed(new SplashRunnable(splashActivity, 0), 4000);
        } else if (AdManager.splashAdStatus == 0) {
            AppOpenManager appOpenManager = MyApplication.appOpenManager;
            // Callback action 5 is passed to every branch below, so each one continues through the
            // same requestConsent step.
            SplashConsentCallback callback = new SplashConsentCallback(splashActivity, 5);

            if (AdManager.adShowStatus == 1 && AdManager.admobAdStatus == 1 && !AdManager.admobAppOpenId.equalsIgnoreCase("")) {
                // The app-open ad loads when consent is not denied, or when notConsentAds is
                // anything but 1. If this check fails, the custom ad checks below decide.
                if (!AdManager.getInstance(appOpenManager.currentActivity).isConsentDenied() || AdManager.notConsentAds != 1) {
                    appOpenManager.loadCallback = new AppOpenLoadCallback(appOpenManager, callback);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    String appOpenId = AdManager.admobAppOpenId;
                    AppOpenAd.AppOpenAdLoadCallback loadCallback = appOpenManager.loadCallback;
                    AppOpenAd.load(appOpenManager.myApplication, appOpenId, adRequest, 1, loadCallback);
                    // Returning here leaves the custom ad unshown. Once the app-open ad finishes
                    // loading, AppOpenLoadCallback continues with the callback.
                    return;
                }
            }
            // Goes straight to requestConsent when ads are off, custom link ads are off, or no
            // image list is configured.
            if (AdManager.adShowStatus != 1 || AdManager.customLinkAdStatus != 1
                    || AdManager.customAdData.optString("image").equalsIgnoreCase("")) {
                callback.requestConsent();
                return;
            }

            // Show a random entry of the custom ad instead of an app open ad
            Random random = new Random();
            // Each field is a comma-separated list, and entries at the same position belong
            // together, so the same index reads an image, title, texts, button label and link.
            String[] imageArray = TextUtils.split(AdManager.customAdData.optString("image"), ",");
            ArrayList<String> images = new ArrayList<>(Arrays.asList(imageArray));
            String[] shortDescArray = TextUtils.split(AdManager.customAdData.optString("short_disc"), ",");
            ArrayList<String> shortDescriptions = new ArrayList<>(Arrays.asList(shortDescArray));
            String[] descArray = TextUtils.split(AdManager.customAdData.optString("disc"), ",");
            ArrayList<String> descriptions = new ArrayList<>(Arrays.asList(descArray));
            String[] buttonTitleArray = TextUtils.split(AdManager.customAdData.optString("button_titel"), ",");
            ArrayList<String> buttonTitles = new ArrayList<>(Arrays.asList(buttonTitleArray));
            String[] titleArray = TextUtils.split(AdManager.customAdData.optString("title"), ",");
            ArrayList<String> titles = new ArrayList<>(Arrays.asList(titleArray));
            String[] linkArray = TextUtils.split(AdManager.customAdData.optString("redirectLink"), ",");
            ArrayList<String> redirectLinks = new ArrayList<>(Arrays.asList(linkArray));
            // The index is drawn from the shortest list and then used on every list, so with
            // images "a,b,c" and titles "x,y" only the first two entries are shown.
            int index = random.nextInt(Math.min(Math.min(Math.min(images.size(), titles.size()), Math.min(descriptions.size(),
                    shortDescriptions.size())), Math.min(buttonTitles.size(), redirectLinks.size())));

            // Without a current activity there is nothing to attach the dialog to, so the flow
            // moves on to requestConsent.
            if (appOpenManager.currentActivity != null) {
                // The dialog is full screen, has no title and cannot be cancelled. It closes only
                // through its click and skip listeners.
                Dialog dialog = new Dialog(appOpenManager.currentActivity, R.style.FullWidth_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.app_open_ad);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.show();

                TextView descriptionView = (TextView) dialog.findViewById(R.id.description);
                TextView shortDescriptionView = (TextView) dialog.findViewById(R.id.shortdes);
                TextView actionButton = (TextView) dialog.findViewById(R.id.action_btn);
                // Prefixing with "" turns each entry into a String before setText is called.
                descriptionView.setText("" + descriptions.get(index));
                shortDescriptionView.setText("" + shortDescriptions.get(index));
                actionButton.setText("" + buttonTitles.get(index));
                ImageView adImage = (ImageView) dialog.findViewById(R.id.imageview);
                Glide.with(appOpenManager.currentActivity).load(images.get(index)).into(adImage);
                ((TextView) dialog.findViewById(R.id.titel)).setText("" + titles.get(index));

                // Color.parseColor accepts forms such as "#FF5722". An invalid string throws, the
                // exception is caught, and the button keeps its default tint.
                try {
                    if (!AdManager.nativeColor.equals("")) {
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdManager.nativeColor)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((LinearLayout) dialog.findViewById(R.id.ll_adsview)).setOnClickListener(
                        new ChromeLinkClickListener(appOpenManager, dialog, callback, redirectLinks, index, 0));
                // The whole ad area uses ChromeLinkClickListener action 0 and the button uses
                // action 1. Both get the same links and index, so the opened link matches the
                // entry shown. The skip button only dismisses the dialog and continues with the
                // callback.
                actionButton.setOnClickListener(
                        new ChromeLinkClickListener(appOpenManager, dialog, callback, redirectLinks, index, 1));
                ((RelativeLayout) dialog.findViewById(R.id.btnSkip)).setOnClickListener(
                        new DialogDismissListener(dialog, callback));
            } else {
                callback.requestConsent();
            }
        } else {
            new Handler().postDelayed(new SplashRunnable(splashActivity, 1), 2000);
        }


    }


    /**
     * The counter under prefKey records how many launches have passed through this screen choice.
     * screenCount picks the rotation rule that reads and updates it.
     */
    public final void launchScreenWithCount(Class<?> activityClass, String prefKey) {
        int count = AdManager.prefs.getInt(prefKey, 0);
        Intent intent;

        switch (AdManager.screenCount) {
            case 0: // Always launch screen
                intent = new Intent(SplashActivity.this, activityClass);
                startActivity(intent);
                break;

            case 1: // Launch only the first time, then permissions
                // Once the counter is 1, it is never written again in this mode, so every later
                // launch goes to the permission check.
                if (count == 0) {
                    AdManager.prefs.edit().putInt(prefKey, count + 1).apply();
                    intent = new Intent(SplashActivity.this, activityClass);
                    startActivity(intent);
                } else {
                    checkPermissionsAndNavigate();
                }
                break;

            case 2: // Alternate between the screen and permissions
                // The counter cycles 0, 1, 2, 1, 2. This opens the screen, then runs the
                // permission check, then opens the screen, and so on, so the screen appears on
                // every other launch after the first.
                if (count == 0) {
                    AdManager.prefs.edit().putInt(prefKey, count + 1).apply();
                    intent = new Intent(SplashActivity.this, activityClass);
                    startActivity(intent);
                } else if (count == 1) {
                    AdManager.prefs.edit().putInt(prefKey, count + 1).apply();
                    checkPermissionsAndNavigate();
                } else {
                    AdManager.prefs.edit().putInt(prefKey, 1).apply();
                    intent = new Intent(SplashActivity.this, activityClass);
                    startActivity(intent);
                }
                break;

            // Launch order is screen (0 to 1), permissions (1 to 2), permissions (2 to 3), screen
            // (3 to 1), permissions, permissions, and so on: the screen once in every three
            // launches.
            case 3: // Launch the screen once, then permissions twice
                if (count == 0) {
                    AdManager.prefs.edit().putInt(prefKey, count + 1).apply();
                    intent = new Intent(SplashActivity.this, activityClass);
                    startActivity(intent);
                } else if (count == 1 || count == 2) {
                    AdManager.prefs.edit().putInt(prefKey, count + 1).apply();
                    checkPermissionsAndNavigate();
                } else {
                    AdManager.prefs.edit().putInt(prefKey, 1).apply();
                    intent = new Intent(SplashActivity.this, activityClass);
                    startActivity(intent);
                }
                break;
        }
        // finishAffinity closes the splash and any activities below it in the task. The activity
        // started above still opens, because startActivity has already queued it.
        finishAffinity();
    }

}
