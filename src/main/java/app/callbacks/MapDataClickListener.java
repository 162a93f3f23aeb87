/*
 * Drives the map-data screen from one listener class, choosing behaviour by the action code set at
 * construction. It switches between the automatic and manual tabs, saving the choice under
 * "map_data"; confirms deleting all saved locations through DeleteAllDialogListener; expands and
 * collapses the map by swapping mapLayout's layout parameters and the editCheck flag; toggles the
 * map-type menu, whose four checkboxes are set from "map_list" and given MapTypeClickListener
 * instances bound to this listener; and, for any unlisted code, opens the editable manual form
 * filled from the activity's stored location values. All state it touches lives on the
 * MapDataActivity passed in.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.MapListAdapter;
import app.prefs.PrefsHelper;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MapDataActivity;

public final class MapDataClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 6 have their own branches; any other value falls to the default edit-form branch.
     */
    public final int action;
    public final MapDataActivity activity;

    public MapDataClickListener(MapDataActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Only shows the confirmation; the deletion is left to DeleteAllDialogListener
                // code 0 on Yes, while code 1 handles No.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                alertDialogBuilder.setTitle(activity.getResources().getString(R.string.delete));

                // Setting Dialog Message
                alertDialogBuilder.setMessage(activity.getResources().getString(R.string.are_you_sure_want_to_delete_all_location));

                // Setting Positive "Yes" Button
                alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.yes), new DeleteAllDialogListener(this, 0));

                // Setting Negative "NO" Button
                alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.no), new DeleteAllDialogListener(this, 1));

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                break;
            case 1:
                // Back navigation is delegated entirely to the activity.
                activity.onBackAction();
                break;
            case 2:


                // Automatic mode: the automatic tab gets the blue drawable and the manual tab a
                // plain color, then the automatic view and map replace the manual map, the form
                // title and the map-type menu.
                activity.automaticTab.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.manualTab.setBackgroundColor(activity.getResources().getColor(R.color.bg_black));

                activity.automaticView.setVisibility(View.VISIBLE);
                activity.mainLayout.setVisibility(View.VISIBLE);
                activity.checkImage.setVisibility(View.GONE);
                activity.deleteImage.setVisibility(View.GONE);
                activity.autoMapView.setVisibility(View.VISIBLE);
                activity.manualMapView.setVisibility(View.GONE);

                activity.addTitleTextView.setVisibility(View.GONE);
                activity.titleEdit.setVisibility(View.GONE);
                activity.mapScrollView.setVisibility(View.GONE);
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.lottieListLayout.setVisibility(View.GONE);

                // Disables the inputs and map controls so automatic values cannot be typed over.
                // The default (edit) branch re-enables them, but never automaticView or
                // autoMapView.
                activity.automaticView.setEnabled(false);
                activity.autoMapView.setEnabled(false);
                activity.addressEdit.setEnabled(false);
                activity.cityEdit.setEnabled(false);
                activity.stateEdit.setEnabled(false);
                activity.countryEdit.setEnabled(false);
                activity.listImage.setEnabled(false);
                activity.maxImage.setEnabled(false);
                activity.minImage.setEnabled(false);

                // The manual branch writes "manual" under this same key, so the key holds
                // whichever tab was last chosen here.
                PrefsHelper.putString(activity, "map_data", "automatic");

                break;
            case 3:

                // Manual mode mirrors the automatic branch: tab backgrounds swap, and the
                // automatic view and main layout hide in favour of the saved-locations list area.
                activity.manualTab.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.automaticTab.setBackgroundColor(activity.getResources().getColor(R.color.bg_black));

                activity.automaticView.setVisibility(View.GONE);
                activity.mainLayout.setVisibility(View.GONE);
                activity.checkImage.setVisibility(View.GONE);
                activity.lottieListLayout.setVisibility(View.VISIBLE);

                // With no saved locations, the empty view takes the list's place and delete-all is
                // hidden, since there is nothing to delete. emptyLayout and listLayout are
                // static on MapDataActivity.
                if (activity.mapList.isEmpty()) {
                    // emptyLayout and listLayout are switched together so exactly one of them is
                    // visible.
                    MapDataActivity.emptyLayout.setVisibility(View.VISIBLE);
                    MapDataActivity.listLayout.setVisibility(View.GONE);
                    activity.deleteImage.setVisibility(View.GONE);
                } else {
                    MapDataActivity.emptyLayout.setVisibility(View.GONE);
                    MapDataActivity.listLayout.setVisibility(View.VISIBLE);
                    activity.deleteImage.setVisibility(View.VISIBLE);

                    // A new layout manager and adapter are built on every switch to manual, so the
                    // list shows mapList as they are at that moment.
                    activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    MapListAdapter adapter = new MapListAdapter(activity, activity.mapList);
                    activity.recyclerView.setAdapter(adapter);
                }

                // Written after the list is set up, whether or not mapList was empty.
                PrefsHelper.putString(activity, "map_data", "manual");
                break;
            case 4:
                // Expands the map: minImage replaces maxImage, the scroll content and map-type
                // menu hide, and mapLayout fills the space below the header.
                activity.minImage.setVisibility(View.VISIBLE);
                activity.maxImage.setVisibility(View.GONE);
                activity.scrollView.setVisibility(View.GONE);

                activity.mapScrollView.setVisibility(View.GONE);
                // editCheck true records the expanded state; case 5 and the menu branch of case 6
                // set it back to false when they collapse the map.
                activity.editCheck = true;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Anchoring below rLay_header keeps the header visible above the full-height map.
                params.addRule(RelativeLayout.BELOW, R.id.rLay_header);

                activity.mapLayout.setLayoutParams(params);
                break;
            case 5:
                // Collapses the map back: maxImage returns, the scroll content shows again, and
                // editCheck goes false.
                activity.maxImage.setVisibility(View.VISIBLE);
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.minImage.setVisibility(View.GONE);

                activity.mapScrollView.setVisibility(View.GONE);
                activity.editCheck = false;

                // The collapsed height is a fixed 700, and an int height in LayoutParams is in
                // pixels, not density-independent units; case 6 uses the same value.
                RelativeLayout.LayoutParams collapsedParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 700);
                collapsedParams.addRule(RelativeLayout.BELOW, R.id.rLay_header);

                activity.mapLayout.setLayoutParams(collapsedParams);
                break;
            case 6:
                // The menu toggles on its own visibility: a hidden menu opens, a visible one
                // closes and brings the scroll content back.
                if (activity.mapScrollView.getVisibility() == View.GONE) {
                    activity.mapScrollView.setVisibility(View.VISIBLE);

                    // An expanded map is collapsed first. Unlike case 5, this shows maxImage
                    // but leaves both scrollView and minImage hidden.
                    if (activity.editCheck) {
                        activity.maxImage.setVisibility(View.VISIBLE);
                        activity.scrollView.setVisibility(View.GONE);
                        activity.minImage.setVisibility(View.GONE);

                        activity.mapScrollView.setVisibility(View.VISIBLE);
                        activity.editCheck = false;

                        RelativeLayout.LayoutParams menuCollapsedParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 700);
                        menuCollapsedParams.addRule(RelativeLayout.BELOW, R.id.rLay_header);

                        activity.mapLayout.setLayoutParams(menuCollapsedParams);
                    }

                    // Set after the collapse block so both the expanded and collapsed paths end
                    // with the scroll content hidden while the menu shows.
                    activity.scrollView.setVisibility(View.GONE);

                    // Defaults to "normal" when nothing is saved. A stored value other than the
                    // four cases matches none, leaving the checkboxes as they already were.
                    String type = PrefsHelper.getString(activity, "map_list", "normal");
                    switch (type) {
                        case "normal":
                            activity.normalCheckBox.setChecked(true);
                            activity.satelliteCheckBox.setChecked(false);
                            activity.terrainCheckBox.setChecked(false);
                            activity.hybridCheckBox.setChecked(false);
                            break;
                        case "satellite":
                            activity.normalCheckBox.setChecked(false);
                            activity.satelliteCheckBox.setChecked(true);
                            activity.terrainCheckBox.setChecked(false);
                            activity.hybridCheckBox.setChecked(false);
                            break;
                        case "terrain":
                            activity.normalCheckBox.setChecked(false);
                            activity.satelliteCheckBox.setChecked(false);
                            activity.terrainCheckBox.setChecked(true);
                            activity.hybridCheckBox.setChecked(false);
                            break;
                        case "hybrid":
                            activity.normalCheckBox.setChecked(false);
                            activity.satelliteCheckBox.setChecked(false);
                            activity.terrainCheckBox.setChecked(false);
                            activity.hybridCheckBox.setChecked(true);
                            break;
                    }
                    // Fresh listeners replace the earlier ones each time the menu opens; codes 0
                    // to 3 are normal, satellite, terrain and hybrid in MapTypeClickListener.
                    activity.normalCheckBox.setOnClickListener(new MapTypeClickListener(this, 0));

                    activity.satelliteCheckBox.setOnClickListener(new MapTypeClickListener(this, 1));

                    activity.terrainCheckBox.setOnClickListener(new MapTypeClickListener(this, 2));

                    activity.hybridCheckBox.setOnClickListener(new MapTypeClickListener(this, 3));
                } else {
                    // Closing the menu makes no map or preference change.
                    activity.mapScrollView.setVisibility(View.GONE);
                    activity.scrollView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Edit mode: shows the manual map and the title field, and re-enables the text
                // fields and map controls the automatic branch disabled.
                activity.mainLayout.setVisibility(View.VISIBLE);
                activity.checkImage.setVisibility(View.VISIBLE);
                activity.deleteImage.setVisibility(View.GONE);
                activity.lottieListLayout.setVisibility(View.GONE);

                activity.autoMapView.setVisibility(View.GONE);
                activity.manualMapView.setVisibility(View.VISIBLE);
                activity.addTitleTextView.setVisibility(View.VISIBLE);
                activity.titleEdit.setVisibility(View.VISIBLE);

                activity.addressEdit.setEnabled(true);
                activity.cityEdit.setEnabled(true);
                activity.stateEdit.setEnabled(true);
                activity.countryEdit.setEnabled(true);
                activity.listImage.setEnabled(true);
                activity.maxImage.setEnabled(true);
                activity.minImage.setEnabled(true);

                // The fields are refilled from the activity's stored location strings on each
                // entry, replacing anything typed before.
                activity.addressEdit.setText(activity.locationValue);
                activity.cityEdit.setText(activity.cityValue);
                activity.stateEdit.setText(activity.stateValue);
                activity.countryEdit.setText(activity.countryValue);
                break;
        }
    }
}
