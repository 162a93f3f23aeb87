/*
 * Handles taps on the gender screen, with the branch chosen by the action code given at
 * construction. Codes 0 and 1 record a choice by setting GenderActivity.selected and giving the
 * tapped tile the blue background and the other the gray border; every other code acts as the next
 * step. That step reads selected: when set, it starts an interstitial through AdManager with a
 * ResultCallback, otherwise it shows a prompt dialog whose OK button is bound to this listener and
 * the dialog.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ads.AdManager;
import app.actions.ResultCallback;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.GenderActivity;

// Gender screen: male/female tile selection and the next-button flow (ad, or a prompt to pick a gender).
public final class GenderClickListener implements View.OnClickListener {

    /**
     * Decides the branch in onClick; one instance is made per clickable view, each with its own
     * code.
     */
    public final int action;
    public final GenderActivity activity;

    public GenderClickListener(GenderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // This listener never clears selected, so after either tile is tapped every later
                // next tap goes to the ad path.
                activity.selected = true;
                activity.maleLayout.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.femaleLayout.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                break;
            case 1:
                activity.selected = true;
                activity.femaleLayout.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.maleLayout.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                break;
            default:
                // Once a tile is chosen, the interstitial call gets ResultCallback code 6 and the ad
                // ids. Without a choice, a dialog asks for a gender instead.
                if (activity.selected) {
                    AdManager.getInstance(activity).showInterstitialWithCallback(new ResultCallback(this, 6), AdManager.guideClickCountAd, AdManager.admobInterstitialId, AdManager.facebookInterstitialId);
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    // Inflated with a null parent, so the layout root's own layout parameters are
                    // not applied; the builder then hosts the view.
                    View dialogView = inflater.inflate(R.layout.layout_alert_checkbox, null);
                    dialogBuilder.setView(dialogView);

                    TextView txtContent = dialogView.findViewById(R.id.tv_title);
                    TextView txtOk = dialogView.findViewById(R.id.tv_ok);
                    txtContent.setText(R.string.please_select_your_gender);

                    Dialog dialog = dialogBuilder.create();
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // The OK button gets ActionClickListener code 1 along with this dialog.
                    txtOk.setOnClickListener(new ActionClickListener(1, this, dialog));
                }
                break;
        }
    }
}
