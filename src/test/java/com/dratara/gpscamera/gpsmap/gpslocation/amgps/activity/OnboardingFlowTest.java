/*
 * Drives the onboarding screens under Robolectric and checks two things: each screen moves on only
 * once a choice is made, and each screen opens the expected next one. Each step taps a view and
 * runs the main looper so posted and delayed work finishes. It then reads the Intent the shadow
 * recorded and builds the next activity from that Intent, so extras passed between screens reach
 * the next screen. Helpers fake the running task list to set the back stack depth, read tile
 * backgrounds to tell which option is selected, and force RecyclerView layout so rows exist to be
 * tapped.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.adapters.LanguageViewHolder;
import testsupport.AppTestCase;

public class OnboardingFlowTest extends AppTestCase {
    /** The server's ad config: onboarding starts at the country screen (4) on every start (0). */
    private static final String COUNTRY_FIRST = "{\"status\":200,\"app_screenShow\":4,\"app_screenCount\":0,\"PLACEMENT\":"
            + "{\"Admob\":{},\"Facebookaudiencenetwork\":{},\"TEST\":{},\"CustomLink\":{}},\"EXTRA\":{}}";

    @Test
    public void theStartFlowWalksCountryLanguageGenderAndMapTypeToThePermissionScreen() {
        // The value has to be in the test remote-config map before the splash is built, because
        // the splash reads it on start when it picks the first onboarding screen.
        FirebaseRemoteConfig.VALUES.put("ad_config", COUNTRY_FIRST);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs any work the splash posted, delayed or not, before follow reads the Intent it
        // started.
        idle();
        SelCountryActivity country = follow(splash, SelCountryActivity.class);

        // Next with no country picked must start nothing; idling first means a delayed start would
        // still be caught by the null check.
        country.nextCard.performClick();
        idle();
        assertNull(shadowOf(country).getNextStartedActivity());
        // Row 1 rather than 0, because pick also asserts that row 0 ends up unchecked.
        pick(country.countryList, 1);
        country.nextCard.performClick();
        SelLangActivity language = follow(country, SelLangActivity.class);

        pick(language.languageList, 3);
        language.nextCard.performClick();
        GenderActivity gender = follow(language, GenderActivity.class);

        // Tapping female and then male shows the choice is exclusive: only the last tapped tile
        // keeps the blue background.
        gender.femaleLayout.performClick();
        gender.maleLayout.performClick();
        assertTrue(highlighted(gender.maleLayout) && !highlighted(gender.femaleLayout));
        gender.nextCard.performClick();
        idle();
        SelMapActivity map = follow(gender, SelMapActivity.class);

        // Choosing option 2 must light only that tile and clear the other three.
        map.mapOption2.performClick();
        assertTrue(highlighted(map.mapOption2) && !highlighted(map.mapOption1) && !highlighted(map.mapOption3) && !highlighted(map.mapOption4));
        map.nextCard.performClick();
        // No permission is granted in this test, so the map screen goes to the permission screen
        // rather than straight to MainActivity as in the granted case below.
        follow(map, PermissionActivity.class);
    }

    @Test
    public void nextWithNothingPickedAsksForAGenderOrAMapTypeUntilOkClosesTheAsk() {
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        // With nothing selected, Next must show the custom ask dialog, let OK dismiss it, and
        // start no screen.
        gender.nextCard.performClick();
        assertAskClosesOnOk("Please select your gender");
        assertNull(shadowOf(gender).getNextStartedActivity());

        SelMapActivity map = Robolectric.buildActivity(SelMapActivity.class).setup().get();
        map.nextCard.performClick();
        assertAskClosesOnOk("Please select a map type");
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void aMapTypeLeadsStraightToTheCameraWhenEveryPermissionIsGranted() {
        // Grants all five permissions the permission screen asks for, so a map choice skips that
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        SelMapActivity map = Robolectric.buildActivity(SelMapActivity.class).setup().get();
        map.mapOption4.performClick();
        map.nextCard.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheFirstOnboardingScreenOpensTheExitScreen() {
        // The country screen opens the exit screen on back and stays open, with no fake task set.
        SelCountryActivity country = Robolectric.buildActivity(SelCountryActivity.class).setup().get();
        country.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(country).getNextStartedActivity().getComponent().getClassName());
        assertFalse(country.isFinishing());

        // The other screens decide by the task's activity count: as the only activity (1), back
        // opens the exit screen and the screen stays; with another screen beneath (2), back just
        // finishes and starts nothing.
        for (Class<? extends Activity> screen : Arrays.asList(SelLangActivity.class, GenderActivity.class, SelMapActivity.class)) {
            Activity first = Robolectric.buildActivity(screen).setup().get();
            runningTask(first, 1);
            first.onBackPressed();
            assertEquals(ExitActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
            assertFalse(first.isFinishing());

            Activity later = Robolectric.buildActivity(screen).setup().get();
            runningTask(later, 2);
            later.onBackPressed();
            assertNull(shadowOf(later).getNextStartedActivity());
            assertTrue(later.isFinishing());
        }
    }

    /**
     * Replaces the ActivityManager's task list with a single task whose top is the given activity
     * and whose size is the given count, so the screen's back handling sees a stack of that depth.
     */
    private static void runningTask(Activity top, int activities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = activities;
        task.topActivity = top.getComponentName();
        shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Takes the latest AlertDialog, checks it is showing with the given text in its tv_title view,
     * taps its tv_ok view and checks that closes it; if no dialog was shown, the first call on
     * dialog fails the test.
     */
    private static void assertAskClosesOnOk(String ask) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ask, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * A tile counts as selected when the shadow records that its background drawable was created
     * from R.drawable.blue.
     */
    private static boolean highlighted(View tile) {
        return shadowOf(tile.getBackground()).getCreatedFromResId() == R.drawable.blue;
    }

    /**
     * Advances the main looper clock by five seconds, running pending messages and any delayed
     * ones that fall due in that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Taps a row; the list binds again on the next layout, which wires Next. */
    private static void pick(RecyclerView list, int row) {
        // Under Robolectric the list has no size until measured and laid out, and
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; 720 by
        // 1280 leaves room for the rows used here.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        // Lays out again after idling so the holders read below are the rebound ones that show the
        // new selection.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Both the country and language lists are cast to LanguageViewHolder, so both adapters
        // must create that holder type.
        assertTrue(((LanguageViewHolder) list.findViewHolderForAdapterPosition(row)).checkBox.isChecked());
        assertFalse(((LanguageViewHolder) list.findViewHolderForAdapterPosition(0)).checkBox.isChecked());
    }

    /**
     * Takes the Intent the previous screen started and checks its target class. It builds the next
     * screen from that same Intent so its extras carry over. The shadow removes the Intent it
     * returns, so each start can be followed only once.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
