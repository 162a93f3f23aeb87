/*
 * Routes the end of several asynchronous steps back to the screen that started them. Ad
 * completions arrive in onComplete, date-format picks in onResult, the delete confirmation in
 * onActivityResult and camera events in the CameraListener methods. Each method casts owner to the
 * type its mode implies, so an owner of another type fails with ClassCastException on first use.
 * New screens go through open, which can also finish the current one.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;

import app.tasks.PostedTask;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.GalleryActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.LanguageActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MapDataActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.PrivacyPolicyActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SelMapActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SettingActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemplateDesignActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.adapters.DateFormatAdapter;
import app.adapters.DateFormatCallback;
import app.adapters.ItemClickListener;
import app.adapters.MapListAdapter;
import app.ads.AdCallback;
import app.callbacks.FlashEnabler;
import app.callbacks.GenderClickListener;
import app.callbacks.MainClickListener;
import app.callbacks.SettingClickListener;
import app.callbacks.TemplateDesignClickListener;
import app.camera.CameraListener;
import app.prefs.PrefsHelper;

/**
 * One callback class for the app's steps that end elsewhere; mode tells which:
 * 5 gallery delete confirmation (activity result), 6-8 and 10-13, 16-18 the screen opened after an
 * interstitial, 9 the camera session's listener, 14 / 15 the date format picked in the advance /
 * classic editor.
 */
public final class ResultCallback implements AdCallback, DateFormatCallback, ActivityResultCallback<ActivityResult>, CameraListener {
    /**
     * The object that created this callback: a click listener for the ad modes, an editor activity
     * for 14 and 15, MainActivity for camera events. For mode 5 it is passed unchanged to
     * PostedTask.
     */
    public final Object owner;
    /**
     * Picks both the cast and the action; modes not listed in onComplete, such as 5, 9, 14 and 15,
     * do nothing there.
     */
    public final int mode;

    public ResultCallback(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * With finish true the current screen is closed after the next one starts, so Back skips it.
     * For example, mode 8 opens SettingActivity and closes the main screen, while mode 7 keeps the
     * main screen under GalleryActivity.
     */
    private static void open(Activity from, Class<?> screen, boolean finish) {
        from.startActivity(new Intent(from, screen));
        if (finish) {
            from.finish();
        }
    }

    @Override
    public void onComplete() {
        switch (mode) {
            case 6:
                open(((GenderClickListener) owner).activity, SelMapActivity.class, false);
                break;
            case 7:
                open(((MainClickListener) owner).activity, GalleryActivity.class, false);
                break;
            case 8:
                open(((MainClickListener) owner).activity, SettingActivity.class, true);
                break;
            case 10:
                open(((MainClickListener) owner).activity, MapDataActivity.class, true);
                break;
            case 11:
                open(((MainClickListener) owner).activity, TemplateDesignActivity.class, true);
                break;
            case 12:
                open(((SettingClickListener) owner).activity, LanguageActivity.class, true);
                break;
            case 13:
                open(((SettingClickListener) owner).activity, PrivacyPolicyActivity.class, false);
                break;
            case 16:
                open(((TemplateDesignClickListener) owner).activity, TemAdvanceActivity.class, true);
                break;
            case 17:
                open(((TemplateDesignClickListener) owner).activity, TempClassicActivity.class, true);
                break;
            case 18:
                // Mode 18's owner is an ItemClickListener whose own owner is the MapListAdapter.
                // The list is refreshed before the adapter's activity is replaced by MainActivity.
                MapListAdapter adapter = (MapListAdapter) ((ItemClickListener) owner).owner;
                adapter.notifyDataSetChanged();
                open(adapter.activity, MainActivity.class, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String pattern) {
        // The pattern is applied to the current time in English, so a pick of "dd/MM/yyyy" shows
        // today's date in that form at once. A pattern SimpleDateFormat rejects throws
        // IllegalArgumentException before anything is saved.
        String now = new SimpleDateFormat(pattern, Locale.ENGLISH).format(Calendar.getInstance().getTime());
        // Mode 14 writes the advance key "date_format". Every other mode, not only 15, is taken as
        // the classic editor and needs a TempClassicActivity owner.
        if (mode == 14) {
            TemAdvanceActivity advance = (TemAdvanceActivity) owner;
            PrefsHelper.putString(advance, "date_format", pattern);
            advance.dateTimeText2.setText(now);
            advance.dateTimeHeadText.setText(now);
        } else {
            TempClassicActivity classic = (TempClassicActivity) owner;
            PrefsHelper.putString(classic, "date_format2", pattern);
            classic.dateTimeValue2.setText(now);
            classic.dateTimeHead.setText(now);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only RESULT_OK goes on with the delete; a cancelled confirmation does nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            new PostedTask(owner, 13).run();
        }
    }

    @Override
    public void onGetFlashSupport(boolean supported) {
        ((MainActivity) owner).runOnUiThread(new FlashEnabler(this, supported));
    }

    @Override
    public void onCameraThreadFinish() {
        MainActivity main = (MainActivity) owner;
        // cameraReady gates the restart: startCamera is posted to the UI thread only when it is
        // set. The flag is cleared either way, so a second finish does not start the camera again.
        if (main.cameraReady) {
            main.runOnUiThread(main::startCamera);
        }
        main.cameraReady = false;
    }
}
