/*
 * Drives every ad placement from a server JSON config. applyServerConfig copies the response into
 * static fields and saves the routing subset to SharedPreferences. The show methods read those
 * saved values back and build an ordered queue of network names (Admob, Facebookaudiencenetwork,
 * CustomLink) for interstitial, native and banner slots. Each show method tries the head of its
 * queue; when that network is turned off, it drops the head and tries the next one, and a
 * non-empty mixedAdFlow skips the queue with one letter per slot. The constructor sets the static
 * prefs and activity, so getInstance must run before any other member; load methods preload ads
 * that show methods use and then reload.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import app.browser.DelayedAction;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import customtabs.CustomTabsBuilder;
import customtabs.CustomTabsHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public final class AdManager {
    //App settings
    public static String privacyPolicyLink = "";
    /**
     * applyServerConfig stores and saves this value, but the show methods read the saved copy with
     * a default of 1, so ads stay on until a config with 0 has been committed.
     */
    public static int adShowStatus = 1;
    public static int needInternet;
    public static int updateAppDialogStatus;
    public static String versionCode = "";
    /**
     * When this is 1 after a config pass, applyServerConfig sends the user to the store page of
     * newPackageName and skips the update check, the consent step and the callback release.
     */
    public static int redirectOtherAppStatus;
    public static String newPackageName = "";
    /**
     * Routing mode read back from prefs by the show methods: 0 uses adPlatformSequence as given, 1
     * rotates through alternateAdShow. Any other value, or an empty list for the chosen mode,
     * builds an empty queue.
     */
    public static int howShowAd;
    /**
     * Comma-separated network names. Fixed mode compares them case-sensitively against "Admob",
     * "Facebookaudiencenetwork" and "CustomLink", so any other spelling is dropped when the queue
     * is walked.
     */
    public static String adPlatformSequence = "";
    public static String alternateAdShow = "";
    /**
     * When 1, the AdMob and Facebook interstitial paths first show progressDialog with a circular
     * indicator instead of showing the ad at once.
     */
    public static int dialogBeforeAdShow;
    public static int screenShow;
    public static int screenCount = 1;
    /**
     * When 1, the network show methods fall back to the custom link ads if no network ad is ready;
     * with 0 the slot is left as it was.
     */
    public static int backFill;
    public static int mainClickCountAd = 20;
    public static int innerClickCountAd = 20;
    public static int guideClickCountAd = 20;
    public static int nativeAlter = 3;
    public static int nativeBannerAlter = 3;
    /**
     * showBannerAd and showNativeAdFlow make the container visible up front only when this is 1;
     * otherwise it stays hidden until an ad view sets it VISIBLE.
     */
    public static int twistStatus;
    /**
     * Tints call-to-action buttons through Color.parseColor. An empty string skips the tint; a
     * value that does not parse throws, is caught and printed, and the button keeps its default
     * tint.
     */
    public static String nativeColor = "#00773E";
    public static int gameShow;
    public static String gameUrl = "";
    /**
     * With 1, a user whose consent is denied (see isConsentDenied) gets custom link ads in AdMob
     * slots instead of AdMob requests.
     */
    public static int notConsentAds;
    public static int autoResetConsent;
    /**
     * Empty selects queue mode. Otherwise the value is split on commas and entries 1, 2 and 3 pick
     * the native, banner and interstitial network by the letters A, C or F.
     */
    public static String mixedAdFlow = "";

    //Placement Admob
    public static int admobAdStatus;
    public static String admobAppOpenId = "";
    public static String admobAppId = "";
    public static String admobBannerId = "";
    public static String admobInterstitialId = "";
    public static String admobNativeId = "";
    public static String admobNativeBannerId = "";
    public static String admobInterstitial2Id = "";
    public static String admobNativeList = "";
    public static String admobRewardedVideoId = "";
    public static String admobRewardedInterId = "";

    //Placement Facebook
    public static int facebookAdStatus;
    public static String facebookBannerId = "";
    public static String facebookNativeBannerId = "";
    public static String facebookInterstitialId = "";
    public static String facebookNativeId = "";
    public static String facebookNativeList = "";
    public static String facebookAppId = "";
    public static String facebookClientToken = "";

    //Placement TEST
    public static int testAdStatus;
    public static int splashAdStatus;
    public static String exitBannerId = "";

    //Placement CustomLink
    public static int customLinkAdStatus;
    /**
     * Read by showCustomInterstitial. It holds comma-separated parallel lists under image, image2,
     * titel1, titel2, button_titel and redirectLink, plus custom_ads, interstitial_alter and
     * priority. It stays null until a config with a CustomLink section is applied.
     */
    public static JSONObject customInterstitialJson;
    /**
     * Read by showCustomNative: parallel comma lists under image, image2, short_disc, disc,
     * button_titel and redirectLink.
     */
    public static JSONObject customNativeJson;
    /**
     * Read by showCustomBanner: parallel comma lists under image and redirectLink, picked by a
     * shared random index.
     */
    public static JSONObject customBannerJson;
    public static JSONObject customAdData;
    /**
     * showCustomInterstitial resets this to false on entry and sets it to true on each branch that
     * goes on to show a dialog, a web view or a browser tab.
     */
    public static boolean customDialogShown;

    //Extra
    public static int isEncrypted = 0;
    public static String baseUrl;

    //Rotation counters
    public static int nativeRotationIndex = -1;
    public static int bannerRotationIndex = -1;
    public static int interstitialRotationIndex = -1;
    /**
     * Counts only the interstitial calls that pass the adShowStatus and showWithCount gates, so
     * the alternate rotation moves one step per real show attempt.
     */
    public static int interstitialCallCount = -1;

    public static final ArrayList admobNativeAds = new ArrayList<>();
    public static final ArrayList facebookNativeAds = new ArrayList<>();

    /**
     * The preferences file is named after the package. It is static and null until the first
     * constructor runs, so applyServerConfig and every show method depend on getInstance having
     * been called.
     */
    public static SharedPreferences prefs;
    /**
     * Replaced by every getInstance call. All dialogs, inflation, ad loads and intents use
     * whichever activity was passed last.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    /**
     * A single slot for the caller waiting on an interstitial. Each showInterstitialWithCallback
     * overwrites it; clearPendingCallback and applyServerConfig run it once and then null it.
     */
    public static AdCallback pendingCallback;
    /**
     * Lazily created singleton. Its instance fields (loaded ads, queues, unit ids) outlive the
     * activity that created it.
     */
    public static AdManager instance;

    /**
     * Set by the Facebook native banner load path. showFacebookNativeBanner renders only when this
     * is true, clears it and reloads; loadFacebookNativeBanner does nothing while it is true.
     */
    public boolean fbNativeBannerLoaded;
    public RewardedAd rewardedAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * The AdMob native rendered by showAdmobNativeBanner. While it is null, that method falls back
     * to a custom banner or leaves the slot as it was.
     */
    public NativeAd admobNativeAd;
    /**
     * Rebuilt by each showPlatformDialog. The interstitial show methods call show() on this field,
     * so they depend on showPlatformDialog having built it first.
     */
    public Dialog progressDialog;
    public AdView exitBannerView;
    public boolean exitBannerLoaded;
    public InterstitialAd admobInterstitial;
    public com.facebook.ads.InterstitialAd fbInterstitial;
    public String admobAppOpenUnitId = "";
    /**
     * Receives the AdMob id passed to showBannerAd. showAdmobNative tests only whether it is
     * empty, and loadAdmobNative loads with it.
     */
    public String admobNativeUnitId = "";
    /**
     * Receives the AdMob id passed to showNativeAdFlow. loadAdmobNativeBanner loads with it, and
     * showAdmobNativeBanner moves to the next network when it is empty.
     */
    public String admobNativeBannerUnitId = "";
    /**
     * Set by showInterstitialWithCallback so that the reload paths of the AdMob and Facebook
     * interstitial show methods request the same placements.
     */
    public String admobInterstitialUnitId = "";
    public String admobBannerUnitId = "";
    public String fbBannerUnitId = "";
    public String fbNativeUnitId = "";
    public String fbNativeBannerUnitId = "";
    public String fbInterstitialUnitId = "";
    public String rewardedAdId = "";
    public String rewardedInterAdId = "";
    /**
     * The preloaded AdMob native that showAdmobNative and showFacebookNative hand to
     * NativeAdRenderer; admobNativeLoaded says whether it is ready.
     */
    public NativeAd pendingAdmobNative;
    public AdView bannerView;
    public boolean bannerLoaded;
    public boolean fbBannerLoaded;
    /**
     * The preloaded Facebook native created by loadFacebookNative with the static
     * facebookNativeId; fbNativeLoaded says whether it is ready.
     */
    public com.facebook.ads.NativeAd pendingFbNative;
    public NativeBannerAd fbNativeBannerAd;
    public boolean collapsible;
    public boolean expanded;
    /**
     * Both show methods for natives check these two flags, clear the one they use and start a new
     * load for that network.
     */
    public boolean admobNativeLoaded;
    public boolean fbNativeLoaded;
    /**
     * Redirect URLs from the latest showCustomInterstitial call, indexed by selectedAdIndex so
     * that the click target matches the creative shown.
     */
    public ArrayList redirectLinks = new ArrayList<>();
    public int selectedAdIndex = 0;
    /**
     * The native-banner queue, filled by showNativeAdFlow and walked by nextBannerPlatform.
     * nativePlatformQueue below is filled by showBannerAd and walked by nextNativePlatform.
     */
    public ArrayList bannerPlatformQueue = new ArrayList<>();
    public ArrayList nativePlatformQueue = new ArrayList<>();
    /**
     * The interstitial queue, filled by showInterstitialWithCallback and walked by
     * showPlatformDialog itself.
     */
    public ArrayList platformQueue = new ArrayList<>();
    /**
     * loadAdmobNativeBanner skips its request while this is true; showAdmobNativeBanner resets it
     * to false just before asking for the next ad.
     */
    public boolean admobNativeLoading = false;

    /**
     * Sets the static activity and preferences. Every construction replaces both, so the singleton
     * in getInstance is the normal way in.
     */
    public AdManager(@NonNull Activity activity) {
        new ArrayList<>();
        currentActivity = activity;
        // Mode 0 is the private mode, so only this app reads the file.
        prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
    }

    /**
     * Starts the slide_up animation on the group and then attaches an ItemAnimationListener with
     * mode 2 for the group.
     */
    public static void slideUpView(ViewGroup viewGroup) {
        Animation slideAnim = AnimationUtils.loadAnimation(viewGroup.getContext(), R.anim.slide_up);
        viewGroup.startAnimation(slideAnim);
        slideAnim.setAnimationListener(new ItemAnimationListener(2, viewGroup));
    }

    /**
     * Returns the one shared manager and always records the given activity as currentActivity, so
     * dialogs and loads made later attach to the latest caller.
     */
    @NonNull
    public static AdManager getInstance(@NonNull Activity activity) {
        currentActivity = activity;
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    /**
     * Applies the server config response and reports the result to the callback.
     */
    public static void applyServerConfig(String apiResponse, FlowCallback callback, int appVersionCode) {
        // An empty response skips parsing and the consent step and goes straight to the update
        // dialog for this app's own package.
        if (!apiResponse.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse);
                // A status other than 200 changes no field. The redirect, update and continue
                // checks below still run, using whatever values earlier configs left.
                if (jsonObject.optInt("status") == 200) {
                    privacyPolicyLink = jsonObject.optString("app_privacyPolicyLink");
                    adShowStatus = jsonObject.optInt("app_adShowStatus");
                    needInternet = jsonObject.optInt("app_needInternet");
                    updateAppDialogStatus = jsonObject.optInt("app_updateAppDialogStatus");
                    versionCode = jsonObject.optString("app_versionCode");
                    redirectOtherAppStatus = jsonObject.optInt("app_redirectOtherAppStatus");
                    newPackageName = jsonObject.optString("app_newPackageName");
                    howShowAd = jsonObject.optInt("app_howShowAd");
                    int noBannerCount = jsonObject.optInt("app_dualAds");
                    adPlatformSequence = jsonObject.optString("app_adPlatformSequence");
                    alternateAdShow = jsonObject.optString("app_alernateAdShow");
                    dialogBeforeAdShow = jsonObject.optInt("app_dialogBeforeAdShow");
                    screenShow = jsonObject.optInt("app_screenShow");
                    screenCount = jsonObject.optInt("app_screenCount");
                    backFill = jsonObject.optInt("backFill");
                    mainClickCountAd = jsonObject.optInt("app_mainClickCntSwAd");
                    innerClickCountAd = jsonObject.optInt("app_innerClickCntSwAd");
                    guideClickCountAd = jsonObject.optInt("app_guideClickCntSwAd");
                    int nativeCount = jsonObject.optInt("app_NativeCount");
                    nativeAlter = jsonObject.optInt("app_nativeAlter");
                    nativeBannerAlter = jsonObject.optInt("app_nativeBannerAlter");
                    twistStatus = jsonObject.optInt("app_istwist");
                    nativeColor = jsonObject.optString("app_nativeColor");
                    gameShow = jsonObject.optInt("game_show");
                    gameUrl = jsonObject.optString("game_url");
                    notConsentAds = jsonObject.optInt("app_notConsentAds");
                    autoResetConsent = jsonObject.optInt("app_isAutoResetConsent");
                    mixedAdFlow = jsonObject.optString("app_mixedAdFlow");
                    //Placement Admob
                    JSONObject placement = jsonObject.optJSONObject("PLACEMENT");
                    // If PLACEMENT or one of its sections is missing, optJSONObject returns null
                    // and the next call throws. The catch swallows it, so fields assigned before
                    // that point keep their new values and nothing below is saved to prefs.
                    JSONObject objAdmob = placement.optJSONObject("Admob");
                    admobAdStatus = objAdmob.optInt("ad_showAdStatus");
                    admobAppOpenId = objAdmob.optString("AppOpen1");
                    admobAppId = objAdmob.optString("AppId");
                    admobBannerId = objAdmob.optString("Banner1");
                    admobInterstitialId = objAdmob.optString("Interstitial1");
                    admobNativeId = objAdmob.optString("Native1");
                    admobNativeBannerId = objAdmob.optString("NativeBanner1");
                    String admobAppOpen2Id = objAdmob.optString("AppOpen2");
                    String admobBanner2Id = objAdmob.optString("Banner2");
                    admobInterstitial2Id = objAdmob.optString("Interstitial2");
                    String admobNative2Id = objAdmob.optString("Native2");
                    String admobNativeBanner2Id = objAdmob.optString("NativeBanner2");
                    admobNativeList = objAdmob.optString("NativeList");
                    admobRewardedVideoId = objAdmob.optString("RewardedVideo1");
                    admobRewardedInterId = objAdmob.optString("RewardedInter1");
                    //Placement Facebook
                    JSONObject objFb = placement.optJSONObject("Facebookaudiencenetwork");
                    facebookAdStatus = objFb.optInt("ad_showAdStatus");
                    facebookBannerId = objFb.optString("Banner1");
                    facebookNativeBannerId = objFb.optString("NativeBanner1");
                    facebookInterstitialId = objFb.optString("Interstitial1");
                    facebookNativeId = objFb.optString("Native1");
                    String fbBanner2Id = objFb.optString("Banner2");
                    String fbNativeBanner2Id = objFb.optString("NativeBanner2");
                    String fbInterstitial2Id = objFb.optString("Interstitial2");
                    String fbNative2Id = objFb.optString("Native2");
                    facebookNativeList = objFb.optString("NativeList");

                    facebookAppId = objFb.optString("facebook_app_id");
                    facebookClientToken = objFb.optString("facebook_client_token");

                    //Placement TEST
                    JSONObject objTest = placement.optJSONObject("TEST");

                    testAdStatus = objTest.optInt("ad_showAdStatus");
                    splashAdStatus = objTest.optInt("app_splashAd");
                    int exitAdType = objTest.optInt("app_ExitAd");
                    int scheduleIntervalSeconds = objTest.optInt("schedule_seconds");
                    String splashBannerId = objTest.optString("SplashBanner1");
                    String collapseBannerId = objTest.optString("CollapseBanner1");
                    exitBannerId = objTest.optString("ExitBanner1");
                    boolean isBannerCollapsible = objTest.optBoolean("banner_collapsible");
                    boolean isScheduleCollapsible = objTest.optBoolean("schedule_collapse");
                    int defaultAdTypeId = objTest.optInt("app_default_exitAds");
                    boolean isGuideCollapsible = objTest.optBoolean("guide_collapse");

                    //Placement CustomLink
                    JSONObject customLinkSettings = placement.optJSONObject("CustomLink");
                    customLinkAdStatus = customLinkSettings.optInt("ad_showAdStatus");
                    customInterstitialJson = customLinkSettings.optJSONObject("Interstitial");
                    customNativeJson = customLinkSettings.optJSONObject("nativeads");
                    customBannerJson = customLinkSettings.optJSONObject("BannerAds");
                    customAdData = customLinkSettings.optJSONObject("appopen");


                    //Extra
                    JSONObject extra = jsonObject.optJSONObject("EXTRA");
                    isEncrypted = extra.optInt("isEncrypt");
                    baseUrl = extra.optString("base_url");

                    //shared preferences data
                    @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs.edit();
                    // Only the routing keys are saved. The show methods read these back with their
                    // own defaults, so routing keeps the last successful config across restarts,
                    // while the other statics go back to their initial values in a new process.
                    editor.putString("app_privacyPolicyLink", privacyPolicyLink);
                    editor.putInt("app_adShowStatus", adShowStatus);
                    editor.putInt("app_needInternet", needInternet);
                    editor.putInt("app_updateAppDialogStatus", updateAppDialogStatus);
                    editor.putString("app_versionCode", versionCode);
                    editor.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                    editor.putString("app_newPackageName", newPackageName);
                    editor.putInt("app_howShowAd", howShowAd);
                    editor.putString("app_adPlatformSequence", adPlatformSequence);
                    editor.putString("app_alernateAdShow", alternateAdShow);
                    editor.putInt("admob_AdStatus", admobAdStatus);
                    editor.putInt("facebook_AdStatus", facebookAdStatus);
                    // commit writes synchronously, so the show methods that read prefs right after
                    // this call see the new values.
                    editor.commit();

                }
            } catch (Exception ignored) {
            }
            // Redirect takes precedence over the update check and the continue step: the install
            // dialog offers the new app's store page. The pending ad callback is not released on
            // this path.
            if (redirectOtherAppStatus == 1) {
                callback.showUpdateDialog("https://play.google.com/store/apps/details?id=" + newPackageName);
                return;
            }
            if (updateAppDialogStatus == 1) {
                // An update is required when the running version code is listed by the server
                boolean needsUpdate;
                // versionCode is the server's comma list of build codes that must update, and each
                // entry is compared as a whole string.
                String[] codes = versionCode.split(",");
                try {
                    ArrayList<String> versionList = new ArrayList<>(Arrays.asList(codes));
                    // For example, versionCode "12,13" with appVersionCode 13 matches "13" and
                    // shows the update dialog, while "12, 13" splits into " 13" and does not
                    // match.
                    needsUpdate = versionList.contains("" + appVersionCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    needsUpdate = false;
                }
                if (needsUpdate) {
                    // Uses currentActivity's package, so getInstance must have set it before this
                    // runs.
                    callback.showUpdateDialog("https://play.google.com/store/apps/details?id=" + currentActivity.getPackageName());
                    return;
                }
            }
            // The config step is done; any interstitial callback that was waiting is released
            // after the continue step.
            callback.requestConsent();
            if (pendingCallback != null) {
                pendingCallback.onComplete();
                pendingCallback = null;
            }
            return;
        }
        // The pending interstitial callback is left unreleased on this path as well.
        callback.showUpdateDialog("https://play.google.com/store/apps/details?id=" + currentActivity.getPackageName());
    }

    /**
     * Runs the waiting callback at most once: nulling the slot makes repeated calls from several
     * fallback paths harmless.
     */
    public static void clearPendingCallback() {
        if (pendingCallback != null) {
            pendingCallback.onComplete();
            pendingCallback = null;
        }
    }

    public static boolean isConsentDenied() {
        // A missing key reads as consent given, so consent counts as denied only after false has
        // been stored under isUserConsent.
        return !prefs.getBoolean("isUserConsent", true);
    }

    public static void openUrl(@NonNull String url) {
        try {
            // Any exception from parsing or launching, such as no activity able to handle the URI,
            // is swallowed and nothing opens.
            Intent openUrlIntent = new Intent("android.intent.action.VIEW");
            openUrlIntent.setData(Uri.parse(url));
            currentActivity.startActivity(openUrlIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Entry point for a banner slot that routes through the native queue: it stores the two ids as
     * the native unit ids and renders with showNativePlatform, so the container receives a full
     * native layout or a custom native.
     */
    public final void showBannerAd(ViewGroup container, TextView tvAdLoading, String admobBannerId, String fbBannerId) {
        // Visibility is set before the adShowStatus check, so with ads turned off the container
        // still ends up visible or gone according to twistStatus.
        if (twistStatus == 1) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }

        this.admobNativeUnitId = admobBannerId;
        this.fbNativeUnitId = fbBannerId;

        if (prefs.getInt("app_adShowStatus", 1) == 0) {
            return;
        }

        // Advances only when ads are on, so the rotation does not move while they are turned off.
        bannerRotationIndex++;

        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");

        admobAdStatus = prefs.getInt("admob_AdStatus", 0);
        facebookAdStatus = prefs.getInt("facebook_AdStatus", 0);

        this.nativePlatformQueue = new ArrayList();

        if (howShowAd == 0 && !adPlatformSequence.isEmpty()) {
            // Fixed mode: use app_adPlatformSequence list
            String[] parts = adPlatformSequence.split(",");
            Collections.addAll(this.nativePlatformQueue, parts);
        } else if (howShowAd == 1 && !alternateAdShow.isEmpty()) {
            // Alternate mode: use app_alernateAdShow based on rotation, then fallback to adPlatformSequence
            String[] alternateParts = alternateAdShow.split(",");
            // Picks alternateParts[index % length]; with "Facebookaudiencenetwork,Admob" and
            // bannerRotationIndex 3, 3 % 2 = 1 puts Admob at the head.
            for (int i = 0; i <= 10; i++) {
                if (bannerRotationIndex % alternateParts.length == i) {
                    this.nativePlatformQueue.add(alternateParts[i]);
                }
            }
            // The sequence entries that differ from the head are appended as fallbacks; with head
            // Admob and sequence "Admob,Facebookaudiencenetwork,CustomLink" the queue becomes
            // [Admob, Facebookaudiencenetwork, CustomLink].
            String[] priorityParts = adPlatformSequence.split(",");
            for (int i = 0; i < priorityParts.length; i++) {
                if (this.nativePlatformQueue.size() != 0 && !((String) this.nativePlatformQueue.get(0)).equals(priorityParts[i])) {
                    this.nativePlatformQueue.add(priorityParts[i]);
                }
            }
        }
        // Remove Unity platform if present
        for (int i = 0; i < this.nativePlatformQueue.size(); i++) {
            if (((String) this.nativePlatformQueue.get(i)).equalsIgnoreCase("Unity")) {
                this.nativePlatformQueue.remove(i);
            }
        }
        // An empty queue (ads mode not 0 or 1, or an empty list) renders nothing and leaves the
        // container as set above.
        if (this.nativePlatformQueue.size() != 0) {
            showNativePlatform((String) this.nativePlatformQueue.get(0), container, tvAdLoading);
        }

    }

    /**
     * Entry point for a native-banner slot: it stores the ids as the native-banner unit ids and
     * walks bannerPlatformQueue through showBannerPlatform, which renders the compact AdMob or
     * Facebook layouts or a custom banner.
     */
    public final void showNativeAdFlow(ViewGroup container, TextView tvAdLoading, String nativeNativeId, String fbBannerId) {
        if (twistStatus == 1) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
        admobNativeBannerUnitId = nativeNativeId;
        this.fbNativeBannerUnitId = fbBannerId;

        if (prefs.getInt("app_adShowStatus", 1) == 0) {
            return;
        }

        // Uses its own counter, so the rotation here moves independently of the one in
        // showBannerAd.
        nativeRotationIndex++;

        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");

        admobAdStatus = prefs.getInt("admob_AdStatus", 0);
        facebookAdStatus = prefs.getInt("facebook_AdStatus", 0);

        this.bannerPlatformQueue = new ArrayList();

        if (howShowAd == 0 && !adPlatformSequence.isEmpty()) {
            // Fixed mode: use app_adPlatformSequence list
            String[] parts = adPlatformSequence.split(",");
            Collections.addAll(this.bannerPlatformQueue, parts);
        } else if (howShowAd == 1 && !alternateAdShow.isEmpty()) {
            // Alternate mode: use app_alernateAdShow based on rotation, then fallback to adPlatformSequence
            String[] alternateParts = alternateAdShow.split(",");
            // The same selection as in showBannerAd, keyed on nativeRotationIndex; with three
            // alternate entries, calls 1 to 4 take entries 0, 1, 2, 0.
            for (int i = 0; i <= 10; i++) {
                if (nativeRotationIndex % alternateParts.length == i) {
                    this.bannerPlatformQueue.add(alternateParts[i]);
                }
            }
            String[] priorityParts = adPlatformSequence.split(",");
            for (int i = 0; i < priorityParts.length; i++) {
                if (this.bannerPlatformQueue.size() != 0 && !((String) this.bannerPlatformQueue.get(0)).equals(priorityParts[i])) {
                    this.bannerPlatformQueue.add(priorityParts[i]);
                }
            }
        }
        // Remove Unity platform if present
        for (int i = 0; i < this.bannerPlatformQueue.size(); i++) {
            if (((String) this.bannerPlatformQueue.get(i)).equalsIgnoreCase("Unity")) {
                this.bannerPlatformQueue.remove(i);
            }
        }
        if (this.bannerPlatformQueue.size() != 0) {
            showBannerPlatform((String) this.bannerPlatformQueue.get(0), container, tvAdLoading);
        }
    }

    /**
     * Stores the callback, applies the ads-on and every-N gates, builds platformQueue and hands
     * its head to showPlatformDialog. The callback is released at once whenever no ad will be
     * attempted.
     */
    public final void showInterstitialWithCallback(@Nullable AdCallback callback, int showWithCount, String admobInterstitialId, String fbInterstitialId) {

        admobInterstitialUnitId = admobInterstitialId;
        fbInterstitialUnitId = fbInterstitialId;

        pendingCallback = callback;

        // Incremented before the adShowStatus check, so calls made while ads are off still advance
        // the every-N count.
        interstitialRotationIndex++;

        if (prefs.getInt("app_adShowStatus", 1) == 0) {
            if (pendingCallback != null) {
                pendingCallback.onComplete();
                pendingCallback = null;
            }
            return;
        }

        // Show only every N calls
        if (showWithCount != 0 && interstitialRotationIndex % showWithCount != 0) {
            if (pendingCallback != null) {
                pendingCallback.onComplete();
                pendingCallback = null;
            }
            return;
        }

        // Advanced only for calls that reach this point; the alternate rotation below uses it, not
        // interstitialRotationIndex.
        interstitialCallCount++;

        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");

        admobAdStatus = prefs.getInt("admob_AdStatus", 0);
        facebookAdStatus = prefs.getInt("facebook_AdStatus", 0);

        this.platformQueue = new ArrayList();

        if (howShowAd == 0 && !adPlatformSequence.isEmpty()) {
            // Fixed mode: use app_adPlatformSequence list
            String[] parts = adPlatformSequence.split(",");
            Collections.addAll(this.platformQueue, parts);
        } else if (howShowAd == 1 && !alternateAdShow.isEmpty()) {
            // Alternate mode: use app_alernateAdShow based on rotation, then fallback to adPlatformSequence
            String[] alternateParts = alternateAdShow.split(",");
            for (int i = 0; i <= 10; i++) {
                // With alternate "Admob,Facebookaudiencenetwork", the first attempt (count 0)
                // leads with Admob and the second (count 1) leads with Facebook.
                if (interstitialCallCount % alternateParts.length == i) {
                    this.platformQueue.add(alternateParts[i]);
                }
            }
            String[] priorityParts = adPlatformSequence.split(",");
            for (int i = 0; i < priorityParts.length; i++) {
                if (this.platformQueue.size() != 0 && !((String) this.platformQueue.get(0)).equals(priorityParts[i])) {
                    this.platformQueue.add(priorityParts[i]);
                }
            }
        } else {
            // No usable sequence: release the callback
            if (pendingCallback != null) {
                pendingCallback.onComplete();
                pendingCallback = null;
            }
        }
        // After the release branch above the queue is empty, so no dialog is built and the
        // callback is not run twice.
        if (this.platformQueue.size() != 0) {
            showPlatformDialog((String) this.platformQueue.get(0));
        }
    }

    /**
     * Builds the progress dialog and then shows the interstitial of the given network, or moves
     * on. In fixed mode each name runs only when its status flag is 1; in mixed mode the queue is
     * ignored.
     */
    public final void showPlatformDialog(String platform) {
        progressDialog = new Dialog(currentActivity);
        View progressView = LayoutInflater.from(currentActivity).inflate(R.layout.ad_progress_dialog, null);
        progressDialog.setContentView(progressView);
        progressDialog.setCancelable(false);
        // MATCH_PARENT and WRAP_CONTENT give a full-width, content-height dialog.
        // A new dialog is made on every call. showAdmobInterstitial and showFacebookInterstitial
        // show this instance, so they must be reached through here.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (mixedAdFlow.isEmpty()) {
            // Fixed mode
            if (platform.equals("CustomLink") && customLinkAdStatus == 1) {
                showCustomInterstitial(currentActivity);
            } else if (platform.equals("Admob") && admobAdStatus == 1) {
                // AdMob runs unless consent is denied and notConsentAds is 1; that single case
                // switches to the custom interstitial.
                if (!isConsentDenied() || notConsentAds != 1) {
                    showAdmobInterstitial(progressView);
                } else {
                    showCustomInterstitial(currentActivity);
                }
            } else if (platform.equals("Facebookaudiencenetwork") && facebookAdStatus == 1) {
                showFacebookInterstitial(progressView);
            } else {
                // Drops the head and retries with the next name, so [Admob,
                // Facebookaudiencenetwork] with admobAdStatus 0 goes on to Facebook. Names are
                // compared exactly, so "admob" is skipped as well.
                if (platformQueue.size() != 0) {
                    platformQueue.remove(0);
                    if (platformQueue.size() != 0) {
                        showPlatformDialog((String) platformQueue.get(0));
                        return;
                    }
                }
                // Every name was turned off or unknown, so the waiting caller is released with no
                // ad shown.
                clearPendingCallback();
            }
        } else {
            // Mixed mode: the fourth entry selects the interstitial platform
            String[] mixedFlowParts = mixedAdFlow.split(",");
            // Mixed mode reads the fourth comma-separated entry of app_mixedAdFlow and ignores the
            // platform queue. With "x,A,C,F" this picks Facebook here, AdMob for natives and
            // CustomLink for banners. Fewer than four entries makes this index throw. A letter
            // other than A, C or F shows nothing and releases the pending callback.
            if (mixedFlowParts[3].equalsIgnoreCase("A")) {
                if (!isConsentDenied() || notConsentAds != 1) {
                    showAdmobInterstitial(progressView);
                } else {
                    showCustomInterstitial(currentActivity);
                }
            } else if (mixedFlowParts[3].equalsIgnoreCase("C")) {
                showCustomInterstitial(currentActivity);
            } else if (mixedFlowParts[3].equalsIgnoreCase("F")) {
                showFacebookInterstitial(progressView);
            } else {
                clearPendingCallback();
            }
        }
    }

    /**
     * Renders a full native into the container for the given name. Unknown or turned-off names
     * move to the next queue entry in fixed mode; in mixed mode entry 1 of mixedAdFlow decides.
     */
    public final void showNativePlatform(String platform, ViewGroup container, TextView tvAdLoading) {
        if (mixedAdFlow.isEmpty()) {
            // Fixed mode
            if (platform.equals("Admob") && admobAdStatus == 1) {
                if (!isConsentDenied() || notConsentAds != 1) {
                    showAdmobNative(container, tvAdLoading);
                } else {
                    showCustomNative(container);
                }
            } else if (platform.equals("Facebookaudiencenetwork") && facebookAdStatus == 1) {
                showFacebookNative(container, tvAdLoading);
            } else if (platform.equals("CustomLink") && customLinkAdStatus == 1) {
                showCustomNative(container);
            } else {
                nextNativePlatform(container, tvAdLoading);
            }
        } else {
            // Mixed mode: the second entry selects the native platform
            String[] mixedFlowParts = mixedAdFlow.split(",");
            // A letter other than A, C or F renders nothing here, and there is no queue fallback
            // in mixed mode.
            if (mixedFlowParts[1].equalsIgnoreCase("A")) {
                if (!isConsentDenied() || notConsentAds != 1) {
                    showAdmobNative(container, tvAdLoading);
                } else {
                    showCustomNative(container);
                }
            } else if (mixedFlowParts[1].equalsIgnoreCase("C")) {
                showCustomNative(container);
            } else if (mixedFlowParts[1].equalsIgnoreCase("F")) {
                showFacebookNative(container, tvAdLoading);
            }
        }
    }

    /**
     * Renders a compact native into the container for the given name, following the same rules as
     * showNativePlatform but reading entry 2 of mixedAdFlow in mixed mode.
     */
    public final void showBannerPlatform(String platform, ViewGroup container, TextView tvAdLoading) {
        if (mixedAdFlow.isEmpty()) {
            // Fixed mode
            if (platform.equals("Admob") && admobAdStatus == 1) {
                if (!isConsentDenied() || notConsentAds != 1) {
                    showAdmobNativeBanner(container, tvAdLoading);
                } else {
                    showCustomBanner(container);
                }
            } else if (platform.equals("Facebookaudiencenetwork") && facebookAdStatus == 1) {
                showFacebookNativeBanner(container, tvAdLoading);
            } else {
                if (platform.equals("CustomLink") && customLinkAdStatus == 1) {
                    showCustomBanner(container);
                } else {
                    nextBannerPlatform(container, tvAdLoading);
                }
            }
        } else {
            // Mixed mode: the third entry selects the banner platform
            String[] mixedFlowParts = mixedAdFlow.split(",");
            if (mixedFlowParts[2].equalsIgnoreCase("A")) {
                if (!isConsentDenied() || notConsentAds != 1) {
                    showAdmobNativeBanner(container, tvAdLoading);
                } else {
                    showCustomBanner(container);
                }
            } else if (mixedFlowParts[2].equalsIgnoreCase("C")) {
                showCustomBanner(container);
            } else if (mixedFlowParts[2].equalsIgnoreCase("F")) {
                showFacebookNativeBanner(container, tvAdLoading);
            }
        }
    }

    /**
     * Creates the ad object only once, so the placement id of the first call stays in use even if
     * a later call passes another id. It loads only when no ad is loaded yet.
     */
    public final void loadFacebookInterstitial(String fbPlacementId) {
        if (this.fbInterstitial == null) {
            this.fbInterstitial = new com.facebook.ads.InterstitialAd(currentActivity, fbPlacementId);
        }
        if (!this.fbInterstitial.isAdLoaded()) {
            this.fbInterstitial.loadAd(this.fbInterstitial.buildLoadAdConfig().withAdListener(new InterstitialReloadListener(this)).build());
        }
    }

    /**
     * Drops the current head and tries the next name; when the queue runs out, nothing more is
     * rendered and the container keeps its last state.
     */
    public final void nextBannerPlatform(ViewGroup container, TextView tvAdLoading) {
        if (this.bannerPlatformQueue.size() != 0) {
            this.bannerPlatformQueue.remove(0);
            if (this.bannerPlatformQueue.size() != 0) {
                showBannerPlatform((String) this.bannerPlatformQueue.get(0), container, tvAdLoading);
            }
        }
    }

    /**
     * The native counterpart of nextBannerPlatform, walking nativePlatformQueue filled by
     * showBannerAd.
     */
    public final void nextNativePlatform(ViewGroup container, TextView tvAdLoading) {
        if (this.nativePlatformQueue.size() != 0) {
            this.nativePlatformQueue.remove(0);
            if (this.nativePlatformQueue.size() != 0) {
                showNativePlatform((String) this.nativePlatformQueue.get(0), container, tvAdLoading);
            }
        }
    }

    /**
     * Requests an AdMob native with admobNativeBannerUnitId when ads are on, AdMob is on, the id
     * is non-empty and no request is flagged as running. The loaded ad is handled by
     * NativeAdLoadedListener and load events by AdMobListener with mode 2.
     */
    public final void loadAdmobNativeBanner(Activity activity) {
        if (prefs.getInt("app_adShowStatus", 1) == 0) {
            return;
        }
        if (admobAdStatus == 1 && !admobNativeBannerUnitId.isEmpty() && !this.admobNativeLoading) {
            new AdLoader.Builder(activity, admobNativeBannerUnitId).forNativeAd(new NativeAdLoadedListener(this)).withAdListener(new AdMobListener(this, 2)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Preloads a Facebook native with the static facebookNativeId, not fbNativeUnitId. It is
     * skipped while an unused ad is still marked loaded, and pendingFbNative holds the ad object
     * before its load starts.
     */
    public final void loadFacebookNative() {

        if (this.fbNativeLoaded) {
            return;
        }
        if (facebookAdStatus == 1 && !facebookNativeId.isEmpty()) {
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(currentActivity, facebookNativeId);
            pendingFbNative = nativeAd;
            nativeAd.loadAd(pendingFbNative.buildLoadAdConfig().withAdListener(new FacebookNativeAdListener(this, 1)).build());
        }
    }

    /**
     * Preloads a Facebook native banner into fbNativeBannerAd. It is skipped while
     * fbNativeBannerLoaded is true so that an unused ad is not replaced.
     */
    public final void loadFacebookNativeBanner() {
        if (fbNativeBannerLoaded) {
            return;
        }
        if (facebookAdStatus == 1 && !facebookNativeBannerId.isEmpty()) {
            NativeBannerAd nativeBannerAd = new NativeBannerAd(currentActivity, facebookNativeBannerId);
            fbNativeBannerAd = nativeBannerAd;
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new FacebookNativeAdListener(this, 0)).build());
        }
    }

    /**
     * Preloads an AdMob native with admobNativeUnitId, handled by AdmobNativeListener and
     * AdMobListener with mode 3; it is skipped while an unused ad is marked loaded.
     */
    public final void loadAdmobNative() {
        if (admobNativeLoaded) {
            return;
        }

        if (admobAdStatus == 1 && !admobNativeUnitId.isEmpty()) {
            AdLoader.Builder builder = new AdLoader.Builder(currentActivity, admobNativeUnitId);
            builder.forNativeAd(new AdmobNativeListener(this));
            // Video creatives start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(new AdMobListener(this, 3)).build().loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the held AdMob interstitial, or a custom one when backFill is 1, optionally after the
     * progress dialog. When neither is possible it releases the caller and starts a fresh load so
     * that a later call has an ad.
     */
    public final void showAdmobInterstitial(View progressDialogView) {
        if (admobInterstitial != null) {
            if (dialogBeforeAdShow != 1) {
                // FullScreenCallback with mode 1 is attached before show so that it receives the
                // full-screen events of this ad.
                admobInterstitial.setFullScreenContentCallback(new FullScreenCallback(this, 1));
                admobInterstitial.show(currentActivity);
            } else {
                // The dialog and the given view come from showPlatformDialog. The indicator starts
                // at 0 of 100 and is handed to a ProgressCountdown built with 2000, 10 and mode 0.
                progressDialog.show();
                CircularProgressIndicator circularProgressIndicator = progressDialogView.findViewById(R.id.circular_progress);
                circularProgressIndicator.setProgress(0.0d, 100.0d);
                new ProgressCountdown(this, 2000L, 10L, circularProgressIndicator, 0).start();
            }
        } else if (backFill == 1) {
            if (dialogBeforeAdShow != 1) {
                showCustomInterstitial(currentActivity);
            } else {
                progressDialog.show();
                CircularProgressIndicator circularProgressIndicator2 = progressDialogView.findViewById(R.id.circular_progress);
                circularProgressIndicator2.setProgress(0.0d, 100.0d);
                // Mode 1 marks the backfill case, unlike mode 0 used above when an AdMob ad is
                // held.
                new ProgressCountdown(this, 2000L, 10L, circularProgressIndicator2, 1).start();
            }
        } else {
            // The held ad is cleared before the load because loadAdmobInterstitial only requests
            // when admobInterstitial is null.
            clearPendingCallback();
            admobInterstitial = null;
            loadAdmobInterstitial(admobInterstitialUnitId);
        }
    }

    /**
     * Fills a native slot from preloaded ads, preferring AdMob, then Facebook, then a custom
     * native when backFill is 1, and starts a reload for the network it used. An empty
     * admobNativeUnitId or AdMob turned off moves to the next queue entry instead.
     */
    public final void showAdmobNative(ViewGroup container, TextView tvAdLoading) {
        if (admobNativeUnitId.isEmpty() || admobAdStatus == 0) {
            nextNativePlatform(container, tvAdLoading);
            return;
        }
        // Either preloaded network may fill this slot, so a ready Facebook native still shows when
        // the AdMob one has not loaded.
        if (admobNativeLoaded) {
            if (tvAdLoading != null) {
                tvAdLoading.setVisibility(View.GONE);
            }
            new NativeAdRenderer(currentActivity).populateAdmobNative(pendingAdmobNative, container);
            admobNativeLoaded = false;
            loadAdmobNative();
        } else if (fbNativeLoaded) {
            if (tvAdLoading != null) {
                tvAdLoading.setVisibility(View.GONE);
            }
            new NativeAdRenderer(currentActivity).populateFacebookNative(pendingFbNative, container);
            fbNativeLoaded = false;
            loadFacebookNative();
        } else {
            // With nothing preloaded and backFill 0, the container and the loading text stay
            // unchanged and the queue is not advanced.
            if (backFill == 1) {
                showCustomNative(container);
            }
        }

    }

    /**
     * Shows the loaded Facebook interstitial, optionally after the progress dialog, or a custom
     * one when no ad object exists and backFill is 1. Every path that shows nothing starts a load
     * and falls through to release the caller at the end.
     */
    public final void showFacebookInterstitial(View progressDialogView) {
        com.facebook.ads.InterstitialAd interstitialAd = this.fbInterstitial;
        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded()) {
                if (this.fbInterstitial != null) {
                    if (dialogBeforeAdShow != 1) {
                        this.fbInterstitial.show();
                        return;
                    } else {
                        progressDialog.show();
                        CircularProgressIndicator circularProgressIndicator = progressDialogView.findViewById(R.id.circular_progress);
                        circularProgressIndicator.setProgress(0.0d, 100.0d);
                        // The Facebook path passes 100 where the AdMob paths pass 10, along with
                        // mode 2.
                        new ProgressCountdown(this, 2000L, 100L, circularProgressIndicator, 2).start();
                        return;
                    }
                } else {
                    this.fbInterstitial.loadAd();
                }
            } else {
                // An ad object that has not finished loading gets a new load request; the caller
                // is then released below without an ad.
                this.fbInterstitial.loadAd();
            }
        } else if (backFill == 1) {
            if (dialogBeforeAdShow != 1) {
                showCustomInterstitial(currentActivity);
                return;
            } else {
                progressDialog.show();
                CircularProgressIndicator circularProgressIndicator2 = progressDialogView.findViewById(R.id.circular_progress);
                circularProgressIndicator2.setProgress(0.0d, 100.0d);
                new ProgressCountdown(this, 2000L, 10L, circularProgressIndicator2, 3).start();
                return;
            }
        } else {
            // No ad object and no backfill: the ad object is created and loaded for a later call,
            // then the caller is released below.
            loadFacebookInterstitial(fbInterstitialUnitId);
        }
        clearPendingCallback();
    }

    /**
     * The Facebook-first version of showAdmobNative: it checks fbNativeUnitId and the Facebook
     * status, then tries a ready Facebook native, a ready AdMob native, and finally the custom
     * native when backFill is 1.
     */
    public final void showFacebookNative(ViewGroup container, TextView tvAdLoading) {
        if (fbNativeUnitId.isEmpty() || facebookAdStatus == 0) {
            nextNativePlatform(container, tvAdLoading);
            return;
        }
        if (fbNativeLoaded) {
            if (tvAdLoading != null) {
                tvAdLoading.setVisibility(View.GONE);
            }
            new NativeAdRenderer(currentActivity).populateFacebookNative(pendingFbNative, container);
            fbNativeLoaded = false;
            loadFacebookNative();
        } else if (admobNativeLoaded) {
            if (tvAdLoading != null) {
                tvAdLoading.setVisibility(View.GONE);
            }
            new NativeAdRenderer(currentActivity).populateAdmobNative(pendingAdmobNative, container);
            admobNativeLoaded = false;
            loadAdmobNative();
        } else {
            if (backFill == 1) {
                showCustomNative(container);
            }
        }
    }

    /**
     * Inflates the compact AdMob layout and binds headline, media, body, call to action and icon
     * from admobNativeAd, then starts the next request. It falls back to a custom banner when no
     * ad is held and backFill is 1.
     */
    public final void showAdmobNativeBanner(ViewGroup container, TextView tvAdLoading) {
        if (admobNativeBannerUnitId.isEmpty() || admobAdStatus == 0) {
            nextBannerPlatform(container, tvAdLoading);
            return;
        }
        if (admobNativeAd != null) {
            Activity activity = currentActivity;
            NativeAd nativeAd = this.admobNativeAd;
            container.setVisibility(View.VISIBLE);
            View inflatedView = LayoutInflater.from(activity).inflate(R.layout.ads_nativ_banner_admob, container, false);
            container.removeAllViews();
            container.addView(inflatedView);
            NativeAdView nativeAdView = inflatedView.findViewById(R.id.uadview);
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            nativeAdView.setMediaView(mediaView);
            View headlineView = nativeAdView.findViewById(R.id.ad_headline);
            nativeAdView.setHeadlineView(headlineView);
            View bodyView = nativeAdView.findViewById(R.id.ad_body);
            nativeAdView.setBodyView(bodyView);
            View callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action);
            nativeAdView.setCallToActionView(callToActionView);
            View iconView = nativeAdView.findViewById(R.id.ad_app_icon);
            nativeAdView.setIconView(iconView);
            TextView headline = (TextView) nativeAdView.getHeadlineView();
            headline.setText(nativeAd.getHeadline());
            nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            // INVISIBLE rather than GONE keeps the layout's space when the ad has no body; the
            // call-to-action view below is handled the same way.
            if (nativeAd.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                TextView body = (TextView) nativeAdView.getBodyView();
                body.setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                TextView ctaView = (TextView) nativeAdView.getCallToActionView();
                ctaView.setText(nativeAd.getCallToAction());
                try {
                    if (!nativeColor.equals("")) {
                        int color = Color.parseColor(nativeColor);
                        nativeAdView.getCallToActionView().setBackgroundTintList(ColorStateList.valueOf(color));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // setNativeAd comes after every asset view is assigned and filled, so the SDK
            // registers the finished view.
            nativeAdView.setNativeAd(nativeAd);
            // Clearing the flag lets the request just below go through.
            admobNativeLoading = false;
            loadAdmobNativeBanner(currentActivity);

        } else if (backFill == 1) {
            showCustomBanner(container);
        }
    }

    /**
     * Renders fbNativeBannerAd into a fresh inflated layout when its loaded flag is set, then
     * clears the flag and preloads the next one; otherwise it falls back to a custom banner when
     * backFill is 1.
     */
    public final void showFacebookNativeBanner(ViewGroup container, TextView tvAdLoading) {
        if (fbNativeBannerUnitId.isEmpty() || facebookAdStatus == 0) {
            nextBannerPlatform(container, tvAdLoading);
            return;
        }
        if (fbNativeBannerLoaded) {
            if (tvAdLoading != null) {
                tvAdLoading.setVisibility(View.GONE);
            }
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            Activity activity = currentActivity;
            NativeBannerAd nativeBannerAd = this.fbNativeBannerAd;
            // Drops any earlier view registration of this ad before it is bound to the new layout.
            nativeBannerAd.unregisterView();
            View inflatedView = LayoutInflater.from(activity).inflate(R.layout.ads_nb_fb, container, false);
            container.addView(inflatedView);
            NativeAdLayout nativeAdLayout = inflatedView.findViewById(R.id.nativview);
            LinearLayout adChoicesContainer = inflatedView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            // The options view is inserted at index 0 of a container that was just emptied.
            adChoicesContainer.addView(adOptionsView, 0);
            TextView nativeAdTitle = inflatedView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = inflatedView.findViewById(R.id.native_ad_social_context);
            com.facebook.ads.MediaView nativeAdIcon = inflatedView.findViewById(R.id.native_icon_view);
            TextView nativeAdCallToAction = inflatedView.findViewById(R.id.b_name);
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE keeps the button's space when the ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdBodyText());
            try {
                if (!nativeColor.equals("")) {
                    int color = Color.parseColor(nativeColor);
                    nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(color));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The title, call to action, icon and social-context text all become click targets.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdSocialContext);
            // The icon view passed here is the one registered as the ad's icon.
            nativeBannerAd.registerViewForInteraction(inflatedView, nativeAdIcon, clickableViews);
            // The ad just bound is marked as used, and the load below replaces it for the next
            // slot.
            fbNativeBannerLoaded = false;
            loadFacebookNativeBanner();
        } else if (backFill == 1) {
            showCustomBanner(container);
        }
    }


    /**
     * Shows a custom interstitial from customInterstitialJson. With custom_ads 1 it is one of four
     * dialog layouts; otherwise it is a web view dialog, a browser tab or a plain view intent,
     * chosen by interstitial_alter and priority.
     */
    public final void showCustomInterstitial(Activity activity) {
        customDialogShown = false;

        // All lists are indexed by one random index taken from image2's size, so every other list
        // needs at least as many entries as image2.
        ArrayList image2 = new ArrayList(Arrays.asList(TextUtils.split(customInterstitialJson.optString("image2"), ",")));
        ArrayList image = new ArrayList(Arrays.asList(TextUtils.split(customInterstitialJson.optString("image"), ",")));
        ArrayList title1List = new ArrayList(Arrays.asList(TextUtils.split(customInterstitialJson.optString("titel1"), ",")));
        ArrayList title2List = new ArrayList(Arrays.asList(TextUtils.split(customInterstitialJson.optString("titel2"), ",")));
        ArrayList descriptionList = new ArrayList(Arrays.asList(TextUtils.split(customInterstitialJson.optString("button_titel"), ",")));
        this.redirectLinks = new ArrayList(Arrays.asList(TextUtils.split(customInterstitialJson.optString("redirectLink"), ",")));
        // With image2 "a,b,c", the index is 0, 1 or 2. An empty image2 string splits into no
        // entries and nextInt(0) throws.
        this.selectedAdIndex = new Random().nextInt(image2.size());

        if (customInterstitialJson.optInt("custom_ads") == 1) {
            customDialogShown = true;
            // Pick one of four dialog layouts at random
            int random1 = new Random().nextInt(4) + 1;
            if (random1 == 1) {
                Dialog customDialog = new Dialog(activity, R.style.DialogTheme);
                customDialog.setContentView(R.layout.custom_interstitial_layout);
                customDialog.setCancelable(false);
                LinearLayout adCloseButton = customDialog.findViewById(R.id.adCloseBtn);
                LinearLayout adCenterContainer = customDialog.findViewById(R.id.llPersonalAdCenter);
                ImageView imageView = customDialog.findViewById(R.id.native_ad_icon);
                TextView textView = customDialog.findViewById(R.id.native_ad_title);
                TextView textView2 = customDialog.findViewById(R.id.native_ad_desc);
                TextView textView3 = customDialog.findViewById(R.id.tvTimer1);
                ImageView imageView2 = customDialog.findViewById(R.id.done1);
                Glide.with(currentActivity).load((String) image.get(this.selectedAdIndex)).into(imageView);
                textView.setText("" + ((String) title1List.get(this.selectedAdIndex)));
                textView2.setText("" + ((String) title2List.get(this.selectedAdIndex)));
                TextView nativeAdCallToAction = customDialog.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText("" + ((String) descriptionList.get(this.selectedAdIndex)));
                try {
                    if (!nativeColor.equals("")) {
                        nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(nativeColor)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                nativeAdCallToAction.setOnClickListener(new DialogActionListener(this, activity, customDialog, 7));
                ImageView imageView3 = customDialog.findViewById(R.id.imgClose);
                TextView textView4 = customDialog.findViewById(R.id.tvTimer);
                // The close control starts disabled and is handed to CountdownTextTimer together
                // with the timer texts and icons.
                adCloseButton.setEnabled(false);
                new CountdownTextTimer(textView3, textView4, imageView3, imageView2, adCloseButton, 3).start();
                adCloseButton.setOnClickListener(new DismissDialogListener(this, customDialog, 8));
                imageView3.setOnClickListener(new DismissDialogListener(this, customDialog, 9));
                adCenterContainer.setOnClickListener(new DialogActionListener(this, activity, customDialog, 0));
                View child1 = customDialog.findViewById(R.id.native_ad_icon);
                Animation animation = AnimationUtils.loadAnimation(child1.getContext(), R.anim.bottom_to_top);
                animation.setFillAfter(true);
                child1.startAnimation(animation);
                // The view slides up from 1.5 of its own height below
                // into place over 2000 ms.
                Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(2000L);
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new ItemAnimationListener(0, child1));
                translateAnimation.setFillEnabled(true);
                child1.startAnimation(translateAnimation);
                View animationView = customDialog.findViewById(R.id.cvTopAd);
                Animation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation2.setDuration(2000L);
                translateAnimation2.setFillAfter(true);
                translateAnimation2.setAnimationListener(new ItemAnimationListener(3, animationView));
                translateAnimation2.setFillEnabled(true);
                animationView.startAnimation(translateAnimation2);
                // The DelayedAction runs 200 ms after the 2000 ms slide-in ends.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(9, this, customDialog), 2200L);
                customDialog.show();
            } else if (random1 == 2) {
                Dialog insDialog = new Dialog(activity, R.style.DialogTheme);
                insDialog.setContentView(R.layout.custom_link_ad_ins_1);
                insDialog.setCancelable(false);
                ImageView imageView4 = insDialog.findViewById(R.id.logo_ins);
                ImageView imageView5 = insDialog.findViewById(R.id.image_ins);
                View relativeLayout = insDialog.findViewById(R.id.relative);
                TextView textView5 = insDialog.findViewById(R.id.ins_title);
                TextView textView6 = insDialog.findViewById(R.id.ins_desc);
                CardView cardView = insDialog.findViewById(R.id.card_bottom);
                TextView textView7 = insDialog.findViewById(R.id.left_time);
                ImageView imageView6 = insDialog.findViewById(R.id.tick);
                LinearLayout linearLayout = insDialog.findViewById(R.id.close);
                TextView nativeAdCallToAction = insDialog.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText("" + ((String) descriptionList.get(this.selectedAdIndex)));
                try {
                    if (!nativeColor.equals("")) {
                        nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(nativeColor)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                nativeAdCallToAction.setOnClickListener(new DialogActionListener(this, activity, insDialog, 1));
                Glide.with(currentActivity).load((String) image2.get(this.selectedAdIndex)).into(imageView4);
                Glide.with(currentActivity).load((String) image.get(this.selectedAdIndex)).into(imageView5);
                textView5.setText("" + ((String) title1List.get(this.selectedAdIndex)));
                textView6.setText("" + ((String) title2List.get(this.selectedAdIndex)));
                ImageView imageView7 = insDialog.findViewById(R.id.imgClose);
                TextView textView8 = insDialog.findViewById(R.id.tvTimer);
                linearLayout.setEnabled(false);
                new CountdownTextTimer(textView7, textView8, imageView7, imageView6, linearLayout, 0).start();
                linearLayout.setOnClickListener(new DismissDialogListener(this, insDialog, 0));
                imageView7.setOnClickListener(new DismissDialogListener(this, insDialog, 1));
                relativeLayout.setOnClickListener(new DialogActionListener(this, activity, insDialog, 2));
                // The CardViewRunnable is posted 100 ms later so that it runs after the dialog
                // shown below.
                new Handler(Looper.getMainLooper()).postDelayed(new CardViewRunnable(cardView, 0), 100L);
                insDialog.show();
            } else if (random1 == 3) {
                Dialog insDialog2 = new Dialog(activity, R.style.DialogTheme);
                insDialog2.setContentView(R.layout.custom_link_ad_ins_2);
                insDialog2.setCancelable(false);
                ImageView imageView8 = insDialog2.findViewById(R.id.logo_ins);
                ImageView imageView9 = insDialog2.findViewById(R.id.image_ins);
                View relativeLayout2 = insDialog2.findViewById(R.id.relative);
                TextView textView9 = insDialog2.findViewById(R.id.ins_title);
                TextView textView10 = insDialog2.findViewById(R.id.ins_desc);
                CardView cardView2 = insDialog2.findViewById(R.id.card_bottom);
                TextView textView11 = insDialog2.findViewById(R.id.left_time);
                ImageView imageView10 = insDialog2.findViewById(R.id.tick);
                LinearLayout linearLayout2 = insDialog2.findViewById(R.id.close);
                TextView nativeAdCallToAction = insDialog2.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText("" + ((String) descriptionList.get(this.selectedAdIndex)));
                try {
                    if (!nativeColor.equals("")) {
                        nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(nativeColor)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                nativeAdCallToAction.setOnClickListener(new DialogActionListener(this, activity, insDialog2, 3));
                Glide.with(currentActivity).load((String) image2.get(this.selectedAdIndex)).into(imageView8);
                Glide.with(currentActivity).load((String) image.get(this.selectedAdIndex)).into(imageView9);
                textView9.setText("" + ((String) title1List.get(this.selectedAdIndex)));
                textView10.setText("" + ((String) title2List.get(this.selectedAdIndex)));
                ImageView imageView11 = insDialog2.findViewById(R.id.imgClose);
                TextView textView12 = insDialog2.findViewById(R.id.tvTimer);
                linearLayout2.setEnabled(false);
                // Each layout passes its own mode (0, 1, 2 and 3 in branch order) to
                // CountdownTextTimer, and its own tags to the dismiss and action listeners.
                new CountdownTextTimer(textView11, textView12, imageView11, imageView10, linearLayout2, 1).start();
                linearLayout2.setOnClickListener(new DismissDialogListener(this, insDialog2, 2));
                imageView11.setOnClickListener(new DismissDialogListener(this, insDialog2, 3));
                relativeLayout2.setOnClickListener(new DialogActionListener(this, activity, insDialog2, 4));
                new Handler(Looper.getMainLooper()).postDelayed(new CardViewRunnable(cardView2, 1), 100L);
                insDialog2.show();
            } else {
                Dialog insDialog3 = new Dialog(activity, R.style.DialogTheme);
                insDialog3.setContentView(R.layout.custom_link_ad_ins_3);
                insDialog3.setCancelable(false);
                ImageView imageView12 = insDialog3.findViewById(R.id.logo_ins);
                ImageView imageView13 = insDialog3.findViewById(R.id.image_ins);
                View relativeLayout3 = insDialog3.findViewById(R.id.relative);
                TextView textView13 = insDialog3.findViewById(R.id.ins_title);
                TextView textView14 = insDialog3.findViewById(R.id.ins_desc);
                LinearLayout linearLayout3 = insDialog3.findViewById(R.id.main_content);
                TextView textView15 = insDialog3.findViewById(R.id.left_time);
                ImageView imageView14 = insDialog3.findViewById(R.id.tick);
                LinearLayout linearLayout4 = insDialog3.findViewById(R.id.close);
                TextView nativeAdCallToAction = insDialog3.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText("" + ((String) descriptionList.get(this.selectedAdIndex)));
                try {
                    if (!nativeColor.equals("")) {
                        nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(nativeColor)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                nativeAdCallToAction.setOnClickListener(new DialogActionListener(this, activity, insDialog3, 5));
                Glide.with(currentActivity).load((String) image2.get(this.selectedAdIndex)).into(imageView12);
                Glide.with(currentActivity).load((String) image.get(this.selectedAdIndex)).into(imageView13);
                textView13.setText("" + ((String) title1List.get(this.selectedAdIndex)));
                textView14.setText("" + ((String) title2List.get(this.selectedAdIndex)));
                ImageView imageView15 = insDialog3.findViewById(R.id.imgClose);
                TextView textView16 = insDialog3.findViewById(R.id.tvTimer);
                linearLayout4.setEnabled(false);
                new CountdownTextTimer(textView15, textView16, imageView15, imageView14, linearLayout4, 2).start();
                linearLayout4.setOnClickListener(new DismissDialogListener(this, insDialog3, 4));
                imageView15.setOnClickListener(new DismissDialogListener(this, insDialog3, 5));
                relativeLayout3.setOnClickListener(new DialogActionListener(this, activity, insDialog3, 6));
                // The fourth layout has no bottom card, so its delayed action runs on
                // main_content.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(10, this, linearLayout3), 100L);
                insDialog3.show();
            }
        } else {
            // interstitial_alter 0 skips the web view and opens the link in a browser tab; 1
            // always uses the web view; other values draw between the two.
            if (customInterstitialJson.optInt("interstitial_alter") != 0) {

                Dialog webDialog;
                RelativeLayout skipBtn;
                DismissDialogListener dismissListener;

                if (customInterstitialJson.optInt("interstitial_alter") == 1) {
                    // Always show the link inside a web view dialog
                    customDialogShown = true;

                    webDialog = new Dialog(activity, R.style.DialogTheme);
                    webDialog.setContentView(R.layout.custom_interstitial_webview);
                    webDialog.setCancelable(false);
                    skipBtn = webDialog.findViewById(R.id.btn_skip);
                    WebView webView = webDialog.findViewById(R.id.custom_webView);
                    ProgressBar webProgressBar = webDialog.findViewById(R.id.progress);
                    RelativeLayout webRelativeLayout = webDialog.findViewById(R.id.btn_loading);
                    // The URL is the redirect link at the same index as the creative chosen above.
                    webView.loadUrl((String) this.redirectLinks.get(this.selectedAdIndex));
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setDisplayZoomControls(false);
                    webView.getSettings().setUserAgentString(currentActivity.getString(R.string.user_agent_string));
                    webView.setWebViewClient(new LoadingWebViewClient(this, webProgressBar, webView, skipBtn, webRelativeLayout, 0));
                    dismissListener = new DismissDialogListener(this, webDialog, 6);
                    skipBtn.setOnClickListener(dismissListener);
                    webDialog.show();
                    return;
                } else {
                    // Randomly choose between a browser tab and a web view dialog
                    int priorityValue = new Random().nextInt(customInterstitialJson.optInt("priority", 2)) + 1;
                    customDialogShown = true;
                    if (priorityValue == 1) {
                        // The waiting caller is released before the app leaves for the browser
                        // tab.
                        clearPendingCallback();
                        try {
                            CustomTabsBuilder builder = new CustomTabsBuilder();
                            // The toolbar colour is parsed from the string form of the white
                            // colour resource.
                            builder.setToolbarColor(Color.parseColor(activity.getString(R.color.white)));
                            builder.applyDefaultOptions();
                            CustomTabsHolder holder = builder.build();
                            ((Intent) holder.intent).setPackage("com.android.chrome");
                            ((Intent) holder.intent).setData(Uri.parse(String.valueOf(this.redirectLinks.get(this.selectedAdIndex))));
                            // NO_HISTORY keeps the tab out of the back stack; NEW_TASK and
                            // SINGLE_TOP start it in its own task and reuse a copy already on top.
                            holder.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            holder.launchUrl(activity, Uri.parse(String.valueOf(this.redirectLinks.get(this.selectedAdIndex))));
                            // A successful launch returns here; an exception falls out of the try
                            // to the view-intent fallback at the end of the method.
                            return;
                        } catch (Exception ignored) {
                        }
                    } else {

                        webDialog = new Dialog(activity, R.style.DialogTheme);
                        webDialog.setContentView(R.layout.custom_interstitial_webview);
                        webDialog.setCancelable(false);
                        skipBtn = webDialog.findViewById(R.id.btn_skip);
                        WebView webView2 = webDialog.findViewById(R.id.custom_webView);
                        ProgressBar webProgressBar = webDialog.findViewById(R.id.progress);
                        RelativeLayout webRelativeLayout = webDialog.findViewById(R.id.btn_loading);
                        webView2.loadUrl((String) this.redirectLinks.get(this.selectedAdIndex));
                        webView2.getSettings().setJavaScriptEnabled(true);
                        webView2.getSettings().setBuiltInZoomControls(true);
                        webView2.getSettings().setDomStorageEnabled(true);
                        webView2.getSettings().setDisplayZoomControls(false);
                        webView2.getSettings().setUserAgentString(currentActivity.getString(R.string.user_agent_string));
                        webView2.setWebViewClient(new LoadingWebViewClient(this, webProgressBar, webView2, skipBtn, webRelativeLayout, 1));
                        dismissListener = new DismissDialogListener(this, webDialog, 7);
                        skipBtn.setOnClickListener(dismissListener);
                        webDialog.show();
                        return;
                    }
                }
            } else {
                // This branch releases the caller before leaving the app, as the random tab branch
                // above does.
                customDialogShown = true;
                clearPendingCallback();
                try {
                    CustomTabsBuilder builder = new CustomTabsBuilder();
                    builder.setToolbarColor(Color.parseColor(activity.getString(R.color.white)));
                    builder.applyDefaultOptions();
                    CustomTabsHolder holder = builder.build();

                    ((Intent) holder.intent).setPackage("com.android.chrome");
                    ((Intent) holder.intent).setData(Uri.parse(String.valueOf(this.redirectLinks.get(this.selectedAdIndex))));
                    holder.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                    holder.launchUrl(activity, Uri.parse(String.valueOf(this.redirectLinks.get(this.selectedAdIndex))));
                    return;
                } catch (Exception ignored) {
                }
            }
            // Browser tab failed: fall back to a plain view intent
            openUrl((String) this.redirectLinks.get(this.selectedAdIndex));
        }
    }

    /**
     * Inflates the custom native layout into the container and fills it from one random index
     * across the parallel lists of customNativeJson; a click on the card opens the matching
     * redirect link.
     */
    public final void showCustomNative(ViewGroup container) {

        ArrayList image2 = new ArrayList(Arrays.asList(TextUtils.split(customNativeJson.optString("image2"), ",")));
        ArrayList image = new ArrayList(Arrays.asList(TextUtils.split(customNativeJson.optString("image"), ",")));
        ArrayList description = new ArrayList(Arrays.asList(TextUtils.split(customNativeJson.optString("short_disc"), ",")));
        ArrayList descriptionList = new ArrayList(Arrays.asList(TextUtils.split(customNativeJson.optString("disc"), ",")));
        ArrayList adTextList = new ArrayList(Arrays.asList(TextUtils.split(customNativeJson.optString("button_titel"), ",")));
        ArrayList redirectLinkList = new ArrayList(Arrays.asList(TextUtils.split(customNativeJson.optString("redirectLink"), ",")));
        // As in showCustomInterstitial, an empty image2 string gives size 0 and nextInt throws,
        // and the other lists must have at least as many entries.
        int rand = new Random().nextInt(image2.size());

        container.setVisibility(View.VISIBLE);
        View customBanner = LayoutInflater.from(currentActivity).inflate(R.layout.custom_ads_admob_layout, container, false);
        container.removeAllViews();
        container.addView(customBanner);

        ImageView iconView = customBanner.findViewById(R.id.imagview);
        GifImageView bgView = customBanner.findViewById(R.id.gifimagview);
        TextView titleView = customBanner.findViewById(R.id.description);
        TextView descView = customBanner.findViewById(R.id.shortdiscrip);
        TextView ctaView = customBanner.findViewById(R.id.actionbutton);

        try {
            if (!nativeColor.equals("")) {
                ctaView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(nativeColor)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The new drawable replaces the background while the tint set just above stays on the view
        // and applies to it.
        ctaView.setBackgroundResource(R.drawable.custom_admob_button);

        ctaView.setText("" + ((String) adTextList.get(rand)));
        descView.setText("" + ((String) description.get(rand)));
        // The disc list fills the view with id description and short_disc fills shortdiscrip, so
        // the keys and view ids are crossed.
        titleView.setText("" + ((String) descriptionList.get(rand)));
        Glide.with(currentActivity).load((String) image.get(rand)).into(iconView);
        Glide.with(currentActivity).load((String) image2.get(rand)).into(bgView);

        // Card click opens the selected redirect link
        CardView cardView = customBanner.findViewById(R.id.QurekaAds_native);
        // The listener receives the whole link list and the chosen index, so the link matches the
        // creative shown.
        cardView.setOnClickListener(new OpenUrlListener(this, redirectLinkList, rand, 1));
    }

    /**
     * Replaces the container's content with a custom image banner, picking a random image and
     * binding the redirect link at the same index.
     */
    public final void showCustomBanner(ViewGroup container) {

        container.setVisibility(View.VISIBLE);
        View customBanner = LayoutInflater.from(currentActivity).inflate(R.layout.custom_qureka_banner, container, false);
        container.removeAllViews();
        container.addView(customBanner);
        ImageView bannerView = customBanner.findViewById(R.id.QurekaAds_banner);
        Random rand = new Random();
        ArrayList imgList = new ArrayList(Arrays.asList(TextUtils.split(customBannerJson.optString("image"), ",")));

        // An empty image string gives size 0 and nextInt throws; redirectLink needs at least as
        // many entries as image.
        int rand2 = rand.nextInt(imgList.size());
        Glide.with(currentActivity).load((String) imgList.get(rand2)).into(bannerView);
        ArrayList urls = new ArrayList(Arrays.asList(TextUtils.split(customBannerJson.optString("redirectLink"), ",")));
        // Banner click opens the redirect link matching the shown image
        bannerView.setOnClickListener(new OpenUrlListener(this, urls, rand2, 0));
    }

    /**
     * Requests an AdMob interstitial only when none is held, AdMob is on and the id is non-empty;
     * the result is handled by InterstitialLoadCallback.
     */
    public final void loadAdmobInterstitial(@NonNull String adUnitId) {
        if (admobInterstitial == null && admobAdStatus == 1 && !adUnitId.isEmpty()) {
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(currentActivity, adUnitId, request, new InterstitialLoadCallback(this));
        }
    }

}
