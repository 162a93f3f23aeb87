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

/**
 * Handles every clickable control on the map-data screen. The action picks the behavior: 0 asks to
 * delete all, 1 goes back, 2 selects automatic mode, 3 manual mode, 4 expands the map, 5 collapses
 * it, 6 toggles the map-type menu. Any other value enters edit mode.
 */
public final class MapDataClickListener implements View.OnClickListener {

    public final int action;
    public final MapDataActivity activity;

    public MapDataClickListener(MapDataActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MapDataActivity activity = this.activity;
        switch (action) {
            case 0:
                // Asks for confirmation before deleting every saved location. Both buttons get a
                // DeleteAllDialogListener, passed 0 for yes and 1 for no.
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
                activity.goBack();
                break;
            case 2:


                // Automatic mode highlights its own button and shows the current-location and
                // detail panels. The list, save, delete-all and edit-footer controls are hidden.
                activity.automaticButton.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.manualButton.setBackgroundColor(activity.getResources().getColor(R.color.bg_black));

                activity.currentLocationLayout.setVisibility(View.VISIBLE);
                activity.locationDetailsLayout.setVisibility(View.VISIBLE);
                activity.saveLayout.setVisibility(View.GONE);
                activity.deleteAllButton.setVisibility(View.GONE);
                activity.editButton.setVisibility(View.VISIBLE);
                activity.doneButton.setVisibility(View.GONE);

                activity.editOptionsLayout.setVisibility(View.GONE);
                activity.editFooterLayout.setVisibility(View.GONE);
                activity.mapTypeMenu.setVisibility(View.GONE);
                activity.mapTypeButton.setVisibility(View.VISIBLE);
                activity.manualLayout.setVisibility(View.GONE);

                // Disables the inputs and map controls so automatic values cannot be typed over.
                // The default (edit) branch re-enables them, but never currentLocationLayout or
                // editButton.
                activity.currentLocationLayout.setEnabled(false);
                activity.editButton.setEnabled(false);
                activity.latitudeInput.setEnabled(false);
                activity.longitudeInput.setEnabled(false);
                activity.addressInput.setEnabled(false);
                activity.cityInput.setEnabled(false);
                activity.myLocationButton.setEnabled(false);
                activity.expandButton.setEnabled(false);
                activity.collapseButton.setEnabled(false);

                // Saves the mode under "map_data" as "automatic"; case 3 writes "manual" to the
                // same key.
                PrefsHelper.putString(activity, "map_data", "automatic");

                break;
            case 3:

                // Manual mode replaces the detail panels with the saved-location list.
                activity.manualButton.setBackground(activity.getResources().getDrawable(R.drawable.blue));
                activity.automaticButton.setBackgroundColor(activity.getResources().getColor(R.color.bg_black));

                activity.currentLocationLayout.setVisibility(View.GONE);
                activity.locationDetailsLayout.setVisibility(View.GONE);
                activity.saveLayout.setVisibility(View.GONE);
                activity.manualLayout.setVisibility(View.VISIBLE);

                // With no saved locations, the empty view takes the list's place and delete-all is
                // hidden, since there is nothing to delete. emptyView and locationListView are
                // static on MapDataActivity.
                if (activity.savedLocations.isEmpty()) {
                    MapDataActivity.emptyView.setVisibility(View.VISIBLE);
                    MapDataActivity.locationListView.setVisibility(View.GONE);
                    activity.deleteAllButton.setVisibility(View.GONE);
                } else {
                    MapDataActivity.emptyView.setVisibility(View.GONE);
                    MapDataActivity.locationListView.setVisibility(View.VISIBLE);
                    activity.deleteAllButton.setVisibility(View.VISIBLE);

                    // A new layout manager and adapter are built on every switch to manual, so the
                    // list shows savedLocations as they are at that moment.
                    activity.locationsRecycler.setLayoutManager(new LinearLayoutManager(activity));
                    MapListAdapter adapter = new MapListAdapter(activity, activity.savedLocations);
                    activity.locationsRecycler.setAdapter(adapter);
                }

                PrefsHelper.putString(activity, "map_data", "manual");
                break;
            case 4:
                // Expanding closes the map-type menu and hides its button. The container then
                // fills all space below rLay_header.
                activity.collapseButton.setVisibility(View.VISIBLE);
                activity.expandButton.setVisibility(View.GONE);
                activity.mapTypeButton.setVisibility(View.GONE);

                activity.mapTypeMenu.setVisibility(View.GONE);
                // Case 6 reads this flag to decide whether the map must collapse before the menu
                // opens.
                activity.mapExpanded = true;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.BELOW, R.id.rLay_header);

                activity.mapContainer.setLayoutParams(params);
                break;
            case 5:
                activity.expandButton.setVisibility(View.VISIBLE);
                activity.mapTypeButton.setVisibility(View.VISIBLE);
                activity.collapseButton.setVisibility(View.GONE);

                activity.mapTypeMenu.setVisibility(View.GONE);
                activity.mapExpanded = false;

                // Collapsing restores a fixed height of 700 pixels below the header. Case 6 uses
                // the same height, so both must be changed together.
                RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 700);
                paramss.addRule(RelativeLayout.BELOW, R.id.rLay_header);

                activity.mapContainer.setLayoutParams(paramss);
                break;
            case 6:
                // Only GONE counts as closed. Any other visibility closes the menu and brings back
                // the map-type button.
                if (activity.mapTypeMenu.getVisibility() == View.GONE) {
                    activity.mapTypeMenu.setVisibility(View.VISIBLE);

                    // An expanded map is collapsed first. Unlike case 5, this shows expandButton
                    // but leaves both mapTypeButton and collapseButton hidden.
                    if (activity.mapExpanded) {
                        activity.expandButton.setVisibility(View.VISIBLE);
                        activity.mapTypeButton.setVisibility(View.GONE);
                        activity.collapseButton.setVisibility(View.GONE);

                        activity.mapTypeMenu.setVisibility(View.VISIBLE);
                        activity.mapExpanded = false;

                        RelativeLayout.LayoutParams paramsss = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 700);
                        paramsss.addRule(RelativeLayout.BELOW, R.id.rLay_header);

                        activity.mapContainer.setLayoutParams(paramsss);
                    }

                    activity.mapTypeButton.setVisibility(View.GONE);

                    // Checks the radio matching the stored "map_list" value, which defaults to
                    // "normal". An unrecognised value leaves all four radios as they were.
                    String type = PrefsHelper.getString(activity, "map_list", "normal");
                    switch (type) {
                        case "normal":
                            activity.normalRadio.setChecked(true);
                            activity.satelliteRadio.setChecked(false);
                            activity.terrainRadio.setChecked(false);
                            activity.hybridRadio.setChecked(false);
                            break;
                        case "satellite":
                            activity.normalRadio.setChecked(false);
                            activity.satelliteRadio.setChecked(true);
                            activity.terrainRadio.setChecked(false);
                            activity.hybridRadio.setChecked(false);
                            break;
                        case "terrain":
                            activity.normalRadio.setChecked(false);
                            activity.satelliteRadio.setChecked(false);
                            activity.terrainRadio.setChecked(true);
                            activity.hybridRadio.setChecked(false);
                            break;
                        case "hybrid":
                            activity.normalRadio.setChecked(false);
                            activity.satelliteRadio.setChecked(false);
                            activity.terrainRadio.setChecked(false);
                            activity.hybridRadio.setChecked(true);
                            break;
                    }
                    // Listeners are attached again each time the menu opens. Indexes 0 to 3 map to
                    // normal, satellite, terrain and hybrid.
                    activity.normalRadio.setOnClickListener(new MapTypeClickListener(this, 0));

                    activity.satelliteRadio.setOnClickListener(new MapTypeClickListener(this, 1));

                    activity.terrainRadio.setOnClickListener(new MapTypeClickListener(this, 2));

                    activity.hybridRadio.setOnClickListener(new MapTypeClickListener(this, 3));
                } else {
                    activity.mapTypeMenu.setVisibility(View.GONE);
                    activity.mapTypeButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Edit mode is used for any action outside 0 to 6. It shows the detail and save
                // panels, swaps edit for done and enables the inputs.
                activity.locationDetailsLayout.setVisibility(View.VISIBLE);
                activity.saveLayout.setVisibility(View.VISIBLE);
                activity.deleteAllButton.setVisibility(View.GONE);
                activity.manualLayout.setVisibility(View.GONE);

                activity.editButton.setVisibility(View.GONE);
                activity.doneButton.setVisibility(View.VISIBLE);
                activity.editOptionsLayout.setVisibility(View.VISIBLE);
                activity.editFooterLayout.setVisibility(View.VISIBLE);

                activity.latitudeInput.setEnabled(true);
                activity.longitudeInput.setEnabled(true);
                activity.addressInput.setEnabled(true);
                activity.cityInput.setEnabled(true);
                activity.myLocationButton.setEnabled(true);
                activity.expandButton.setEnabled(true);
                activity.collapseButton.setEnabled(true);

                // Refills the inputs from the saved values, so any unsaved typing is replaced.
                activity.latitudeInput.setText(activity.savedLatitude);
                activity.longitudeInput.setText(activity.savedLongitude);
                activity.addressInput.setText(activity.savedAddress);
                activity.cityInput.setText(activity.savedCity);
                break;
        }
    }
}
