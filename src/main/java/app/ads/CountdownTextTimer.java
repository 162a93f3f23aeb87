/*
 * Runs a five-second countdown that shows the remaining seconds in two text views, then hides
 * those texts, shows two icons and enables the layout again. Every mode value runs identical code
 * in both callbacks, so mode only labels the instance. The caller must call start(). Nothing here
 * disables the layout; onFinish only turns it back on.
 */
package app.ads;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CountdownTextTimer extends CountDownTimer {
    public final int mode;
    public final LinearLayout layout;

    public final TextView primaryTimerText;
    public final TextView secondaryTimerText;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;

    public CountdownTextTimer(TextView primaryTimerText, TextView secondaryTimerText, ImageView primaryIcon, ImageView secondaryIcon, LinearLayout layout, int mode) {
        // 5000 ms in total with a 1000 ms interval, so onTick fires about once a second before
        // onFinish runs.
        super(5000, 1000);
        this.mode = mode;
        this.primaryTimerText = primaryTimerText;
        this.secondaryTimerText = secondaryTimerText;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.layout = layout;
    }

    /**
     * Swaps the countdown texts for the icons and lets the layout take input again; the four
     * branches are identical.
     */
    public void onFinish() {
        switch (mode) {
            case 0:
                primaryTimerText.setVisibility(View.GONE);
                secondaryTimerText.setVisibility(View.GONE);
                primaryIcon.setVisibility(View.VISIBLE);
                secondaryIcon.setVisibility(View.VISIBLE);
                layout.setEnabled(true);
                return;
            case 1:
                primaryTimerText.setVisibility(View.GONE);
                secondaryTimerText.setVisibility(View.GONE);
                primaryIcon.setVisibility(View.VISIBLE);
                secondaryIcon.setVisibility(View.VISIBLE);
                layout.setEnabled(true);
                return;
            case 2:
                primaryTimerText.setVisibility(View.GONE);
                secondaryTimerText.setVisibility(View.GONE);
                primaryIcon.setVisibility(View.VISIBLE);
                secondaryIcon.setVisibility(View.VISIBLE);
                layout.setEnabled(true);
                return;
            default:
                primaryTimerText.setVisibility(View.GONE);
                secondaryTimerText.setVisibility(View.GONE);
                primaryIcon.setVisibility(View.VISIBLE);
                secondaryIcon.setVisibility(View.VISIBLE);
                layout.setEnabled(true);
        }
    }

    public void onTick(long j) {
        switch (mode) {
            case 0: {
                // j is the milliseconds left. Integer division floors it, so the +1 makes the
                // count read 5 down to 1 instead of 4 down to 0: at j=4999 the text shows 5, and
                // at j=999 it shows 1. Within a five-second span the % 60 never changes the value.
                long seconds = (j / 1000) % 60 + 1;
                primaryTimerText.setText(" " + seconds);
                secondaryTimerText.setText(" " + seconds);
                return;
            }
            case 1: {
                long seconds = (j / 1000) % 60 + 1;
                primaryTimerText.setText(" " + seconds);
                secondaryTimerText.setText(" " + seconds);
                return;
            }
            case 2: {
                long seconds = (j / 1000) % 60 + 1;
                primaryTimerText.setText(" " + seconds);
                secondaryTimerText.setText(" " + seconds);
                return;
            }
            default: {
                long seconds = (j / 1000) % 60 + 1;
                primaryTimerText.setText(" " + seconds);
                secondaryTimerText.setText(" " + seconds);
            }
        }
    }
}
