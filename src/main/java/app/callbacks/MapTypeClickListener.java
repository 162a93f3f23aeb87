/*
 * Applies one of four map types chosen from the map-data menu, with the choice fixed by the action
 * code MapDataClickListener assigns: 0 normal, 1 satellite, 2 terrain, any other value hybrid.
 * Each branch checks only its own checkbox, saves its name under "map_list", sets the type on the
 * activity's manual GoogleMap when one exists, and closes the menu by hiding mapScrollView and
 * showing scrollView. The saved name is what MapDataClickListener reads to tick the matching box
 * the next time the menu opens.
 */
package app.callbacks;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import app.prefs.PrefsHelper;

// One of the four map-type options (normal/satellite/terrain/hybrid) in the map-data menu.
public final class MapTypeClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Used only to reach its activity; every field this class touches lives on parent.activity.
     */
    public final MapDataClickListener parent;

    public MapTypeClickListener(MapDataClickListener parent, int action) {
        this.action = action;
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Unchecking the other three explicitly keeps exactly one box ticked, since this
                // code does not group the checkboxes.
                parent.activity.normalCheckBox.setChecked(true);
                parent.activity.satelliteCheckBox.setChecked(false);
                parent.activity.terrainCheckBox.setChecked(false);
                parent.activity.hybridCheckBox.setChecked(false);
                // The stored strings "normal", "satellite", "terrain" and "hybrid" must match the
                // cases MapDataClickListener switches on, or its checkbox refresh will not
                // recognise them.
                PrefsHelper.putString(parent.activity, "map_list", "normal");
                GoogleMap map = parent.activity.manualMap;
                // manualMap can be null here. In that case the map is left untouched, but the
                // choice is still saved and the menu still closes.
                if (map != null) {
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                // Closing the menu here mirrors the close branch of MapDataClickListener case 6.
                parent.activity.mapScrollView.setVisibility(View.GONE);
                parent.activity.scrollView.setVisibility(View.VISIBLE);
                break;
            case 1:
                parent.activity.normalCheckBox.setChecked(false);
                parent.activity.satelliteCheckBox.setChecked(true);
                parent.activity.terrainCheckBox.setChecked(false);
                parent.activity.hybridCheckBox.setChecked(false);
                PrefsHelper.putString(parent.activity, "map_list", "satellite");
                GoogleMap sat = parent.activity.manualMap;
                if (sat != null) {
                    sat.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                parent.activity.mapScrollView.setVisibility(View.GONE);
                parent.activity.scrollView.setVisibility(View.VISIBLE);
                break;
            case 2:
                parent.activity.normalCheckBox.setChecked(false);
                parent.activity.satelliteCheckBox.setChecked(false);
                parent.activity.terrainCheckBox.setChecked(true);
                parent.activity.hybridCheckBox.setChecked(false);
                PrefsHelper.putString(parent.activity, "map_list", "terrain");
                GoogleMap ter = parent.activity.manualMap;
                if (ter != null) {
                    ter.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
                parent.activity.mapScrollView.setVisibility(View.GONE);
                parent.activity.scrollView.setVisibility(View.VISIBLE);
                break;
            // Catches code 3 and every other unlisted value.
            default:
                parent.activity.normalCheckBox.setChecked(false);
                parent.activity.satelliteCheckBox.setChecked(false);
                parent.activity.terrainCheckBox.setChecked(false);
                parent.activity.hybridCheckBox.setChecked(true);
                PrefsHelper.putString(parent.activity, "map_list", "hybrid");
                GoogleMap hyb = parent.activity.manualMap;
                if (hyb != null) {
                    hyb.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                parent.activity.mapScrollView.setVisibility(View.GONE);
                parent.activity.scrollView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
