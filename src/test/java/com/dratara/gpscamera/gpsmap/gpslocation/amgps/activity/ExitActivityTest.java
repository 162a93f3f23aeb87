/*
 * Checks that the OK button, the Cancel button and the back gesture each finish the exit screen,
 * opening a new screen for each one because a finishing activity cannot be reused.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertTrue;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class ExitActivityTest extends AppTestCase {
    private ExitActivity open() {
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    @Test
    public void okCancelAndBackEachCloseTheExitScreen() {
        ExitActivity exit = open();
        exit.findViewById(R.id.tv_ok).performClick();
        assertTrue(exit.isFinishing());

        exit = open();
        exit.findViewById(R.id.tv_cancel).performClick();
        assertTrue(exit.isFinishing());

        exit = open();
        // Back goes through the OnBackPressedDispatcher, which is how a back press reaches the
        // activity's registered callbacks.
        exit.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(exit.isFinishing());
    }
}
