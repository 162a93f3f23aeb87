/*
 * Drives the map-type picker of SelMapActivity. Codes 0 to 3 mark one of four option views as
 * chosen and set the activity's shared mapSelected flag. Any other code acts as the continue
 * button: it reads that flag and hasPermissions to choose between starting MainActivity, starting
 * PermissionActivity, or showing a dialog that asks for a choice.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.PermissionActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.SelMapActivity;

public final class MapSelectClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 3 stand for mapOption1 to mapOption4; every other value, negatives included, is
     * treated as continue.
     */
    public final int action;
    public final SelMapActivity activity;

    public MapSelectClickListener(SelMapActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.mapSelected = true;
                // Each selection case repaints all four options, the chosen one with the blue
                // drawable and the rest with border_gray, so exactly one looks selected whatever
                // was chosen before.
                activity.mapOption1.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.mapOption2.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                activity.mapOption3.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                activity.mapOption4.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                break;
            case 1:
                activity.mapSelected = true;
                activity.mapOption2.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.mapOption1.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                activity.mapOption3.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                activity.mapOption4.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                break;
            case 2:
                activity.mapSelected = true;
                activity.mapOption3.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.mapOption2.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                activity.mapOption1.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                activity.mapOption4.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                break;
            case 3:
                activity.mapSelected = true;
                activity.mapOption4.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.mapOption2.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                activity.mapOption3.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                activity.mapOption1.setBackground(activity.getResources().getDrawable(R.drawable.border_gray));
                break;
            default:
                // Nothing in this listener clears mapSelected, so once any option has been tapped
                // every later continue tap navigates.
                if (activity.mapSelected) {
                    // The destination follows hasPermissions: MainActivity when true,
                    // PermissionActivity otherwise. This listener does not finish SelMapActivity.
                    Intent intent = activity.hasPermissions ? new Intent(activity, MainActivity.class) : new Intent(activity, PermissionActivity.class);
                    activity.startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    // Inflated with no parent. setView then hands this same view to the dialog,
                    // which is why tv_title and tv_ok are looked up in it afterwards.
                    View dialogView = inflater.inflate(R.layout.layout_alert_checkbox, null);
                    builder.setView(dialogView);

                    TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                    TextView tvOk = dialogView.findViewById(R.id.tv_ok);
                    tvTitle.setText(activity.getResources().getString(R.string.please_select_map_type));

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // The window background is made transparent so the default dialog background
                    // does not draw behind the inflated layout.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // OK is wired to ActionClickListener with code 3, which receives this
                    // listener and the dialog instance.
                    tvOk.setOnClickListener(new ActionClickListener(3, this, alertDialog));
                }
                break;
        }
    }
}
