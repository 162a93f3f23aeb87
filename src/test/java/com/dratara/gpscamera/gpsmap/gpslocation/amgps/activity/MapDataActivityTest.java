/*
 * Tests the saved-locations screen: an automatic tab that shows the last location, and a manual
 * tab with a pickable map, an editable form and a list stored through the Room Dao. open() grants
 * location, enables GPS and simulates a last location; start() builds the screen, drains the
 * looper and waits for the manual map's reverse-geocode thread and its posted answer. The static
 * ShadowStaticGeocoder.addresses list supplies what the geocoder returns, so tests fill or replace
 * it before a lookup runs. Rows are read only after rows() forces a measure and layout at 720 by
 * 1280.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ShadowStaticGeocoder.addresses;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Note;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Dao;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.adapters.MapListAdapter;
import app.callbacks.MapDataMapCallback;
import app.prefs.PrefsHelper;
import testsupport.AppTestCase;

public class MapDataActivityTest extends AppTestCase {
    /**
     * The application context, used for preferences and the shared Database instance.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Location granted, GPS on with a last fix, then the screen opened as the camera screen opens it. */
    private MapDataActivity open(double latitude, double longitude) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The simulated location becomes the GPS location the screen reads when it opens.
        shadowOf(manager).simulateLocation(fix);
        return start();
    }

    /** The screen with its maps ready and the manual map's lookup of the last fix answered. */
    private static MapDataActivity start() throws InterruptedException {
        MapDataActivity activity = Robolectric.buildActivity(MapDataActivity.class).setup().get();
        idle();
        // The lookup must finish before any assertion runs, or the address fields may still be
        // empty.
        awaitLookup(activity);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(MapDataActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(MapDataActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Waits for the reverse geocode the manual map started, and for its answer on the UI thread. */
    private static void awaitLookup(MapDataActivity activity) throws InterruptedException {
        ((MapDataMapCallback) activity.manualMap.getOnMapClickListener()).lookup.join();
        // join only waits for the worker thread to end; idle then runs the UI update it posted to
        // the main looper.
        idle();
    }

    /** The rows of the saved-location list, laid out on a phone-sized screen. */
    private static RecyclerView rows(MapDataActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // EXACTLY specs give the list a fixed phone-sized frame so it lays out and binds its
        // visible rows; without a size, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        idle();
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Dao dao() {
        // Each call gets the Dao from the shared Database instance, so rows written here are the
        // ones the screen reads.
        return Database.getInstance(context).getDao();
    }

    private void store(String... titles) {
        for (String title : titles) {
            // Each title gets its own street and city built from it: "Office" stores "Office
            // street 1" and "Office city", which later assertions match.
            dao().insert(new Map(0, title, "Lat 1.0 Long 2.0", title + " street 1", title + " city", "Some state", "Some country"));
        }
    }

    /**
     * Clicks a button of the most recently shown AlertDialog, then drains the looper so the
     * dialog's action has run.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void automaticTabShowsTheMapAndTheAddressOfTheCurrentFix() throws Exception {
        // The geocoder answer must be queued before the screen opens, since the lookup runs inside
        // start().
        addresses.add(address("10 Downing Street, London", "London", "England", "United Kingdom"));
        MapDataActivity activity = open(51.5034, -0.1276);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.mapView_auto).getVisibility());
        assertEquals(new LatLng(51.5034, -0.1276), activity.autoMap.getTarget());
        assertEquals(1, activity.autoMap.getMarkers().size());
        assertEquals("10 Downing Street, London", text(activity, R.id.et_add));
        assertEquals("London", text(activity, R.id.et_city));
        assertEquals("England", text(activity, R.id.et_state));
        assertEquals("United Kingdom", text(activity, R.id.et_country));
        assertEquals("51.5034", text(activity, R.id.tv_lat));
        assertEquals("-0.1276", text(activity, R.id.tv_long));
        // The automatic fields show the fix and take no input; no title field, no save.
        assertFalse(activity.findViewById(R.id.et_add).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.et_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_check).getVisibility());
    }

    @Test
    public void pickedPointFillsTheEditableFormAndSaveStoresTheLocation() throws Exception {
        addresses.add(address("1 Main Street", "Springfield", "Illinois", "United States"));
        MapDataActivity activity = open(39.78, -89.65);
        // Switches to the manual tab and opens the add form, which starts from the last location
        // and its geocoded address.
        click(activity, R.id.tv_manual);
        click(activity, R.id.iv_add);
        // My location: the last fix fills the form and the button brings the map back to it.
        assertEquals("39.78", text(activity, R.id.tv_lat));
        assertEquals("1 Main Street", text(activity, R.id.et_add));

        // Replacing the only answer makes the next lookup return Paris; the map click moves the
        // map target there and refills every field.
        addresses.set(0, address("5 Rue de Rivoli, Paris", "Paris", "Ile-de-France", "France"));
        activity.manualMap.getOnMapClickListener().onMapClick(new LatLng(48.8566, 2.3522));
        awaitLookup(activity);
        assertEquals(new LatLng(48.8566, 2.3522), activity.manualMap.getTarget());
        assertEquals("48.8566", text(activity, R.id.tv_lat));
        assertEquals("2.3522", text(activity, R.id.tv_long));
        assertEquals("5 Rue de Rivoli, Paris", text(activity, R.id.et_add));
        assertEquals("Paris", text(activity, R.id.et_city));
        assertEquals("Ile-de-France", text(activity, R.id.et_state));
        assertEquals("France", text(activity, R.id.et_country));
        assertTrue(activity.manualMap.getOnMyLocationButtonClickListener().onMyLocationButtonClick());
        assertEquals(new LatLng(39.78, -89.65), activity.manualMap.getTarget());

        assertTrue(activity.findViewById(R.id.et_city).isEnabled());
        type(activity, R.id.et_city, "Paris 1er");
        // The title is stored trimmed, so "  Office " is saved as "Office"; the city keeps the
        // typed edit instead of the geocoded value.
        type(activity, R.id.et_title, "  Office ");
        click(activity, R.id.iv_check);

        List<Map> stored = dao().getAllMap();
        assertEquals(1, stored.size());
        Map saved = stored.get(0);
        assertEquals("Office", saved.getTitle());
        // Coordinates are stored as one string of the form "Lat <lat> Long <long>".
        assertEquals("Lat 48.8566 Long 2.3522", saved.getLat_long());
        assertEquals("5 Rue de Rivoli, Paris", saved.getAdd());
        assertEquals("Paris 1er", saved.getCity());
        assertEquals("France", saved.getCountry());
        // After a save, the form hides and the list shows with the new row first.
        assertEquals(View.GONE, activity.findViewById(R.id.rLay_main).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rLay_rvList).getVisibility());
        assertEquals("Office", text(row(rows(activity), 0), R.id.tv_title));
    }

    @Test
    public void saveNamesTheFirstEmptyFieldAndRefusesATitleThatExists() throws Exception {
        MapDataActivity activity = open(39.78, -89.65);
        click(activity, R.id.tv_manual);
        click(activity, R.id.iv_add);

        // No geocoder answer is queued here, so the form starts empty. Each step types the field
        // the last toast named and saves again, and the check must name the first empty field in
        // the order title, address, city, state, country.
        String[][] steps = {
                {"", "Please enter a title"}, {"Home", "Please enter the address"}, {"1 Main Street", "Please enter the city"},
                {"Springfield", "Please enter the state"}, {"Illinois", "Please enter the country"}};
        int[] fields = {R.id.et_title, R.id.et_add, R.id.et_city, R.id.et_state, R.id.et_country};
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                type(activity, fields[i - 1], steps[i][0]);
            }
            click(activity, R.id.iv_check);
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused saves may have written a row.
        assertTrue(dao().getAllMap().isEmpty());

        type(activity, R.id.et_country, "United States");
        click(activity, R.id.iv_check);
        click(activity, R.id.iv_add);
        // The duplicate check compares trimmed titles, so "Home " clashes with the stored "Home"
        // and no second row is written.
        type(activity, R.id.et_title, "Home ");
        click(activity, R.id.iv_check);
        assertEquals("Title already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao().getAllMap().size());
    }

    @Test
    public void savedListSurvivesReopeningAndTheSelectedEntryStampsTheCameraScreen() throws Exception {
        store("Home", "Office", "Gym");
        // With map_data set to "manual", the screen opens on the manual tab with the stored list.
        PrefsHelper.putString(context, "map_data", "manual");
        MapDataActivity first = open(39.78, -89.65);
        assertEquals(3, rows(first).getAdapter().getItemCount());
        // A second screen reads the same database, showing the rows outlive one activity.
        first.finish();

        MapDataActivity activity = start();
        RecyclerView list = rows(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        View office = row(list, 1);
        assertEquals("Office", text(office, R.id.tv_title));
        assertEquals("Office street 1", text(office, R.id.tv_add));
        // The city line is expected with a trailing ", " after the city.
        assertEquals("Office city, ", text(office, R.id.tv_city));

        // Choosing a row stores its title under "title", finishes this screen and starts the
        // camera screen.
        office.performClick();
        idle();
        assertEquals("Office", PrefsHelper.getString(context, "title", ""));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The camera screen's stamp shows the chosen place, not the geocoded one.
        addresses.add(address("1 Main Street", "Springfield", "Illinois", "United States"));
        // The camera screen is built from the very intent the list started.
        MainActivity camera = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        // The address lookup answers from its own thread.
        waitFor(camera.addressTextView, "Office street 1");
        // The short address joins the saved place's city, state and country with " ," and must win
        // over the geocoded address queued above.
        assertEquals("Office city ,Some state ,Some country", text(camera, R.id.tv_short_add));
    }

    @Test
    public void deleteOneAndDeleteAllAskFirstAndRemoveTheRows() throws Exception {
        store("Home", "Office", "Gym");
        dao().insert(new Note(0, "Trip"));
        PrefsHelper.putString(context, "map_data", "manual");
        // Storing "Home" as the title marks the first row as the selected location.
        PrefsHelper.putString(context, "title", "Home");
        MapDataActivity activity = open(39.78, -89.65);
        RecyclerView list = rows(activity);

        // The selected location cannot be deleted.
        ShadowAlertDialog.reset();
        // The reset clears earlier dialogs, so a null latest dialog shows that the long press on
        // the selected row opened none.
        row(list, 0).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Negative keeps all three rows; positive deletes the long-pressed "Office", leaving Home
        // and Gym in that order.
        row(list, 1).performLongClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, dao().getAllMap().size());
        row(list, 1).performLongClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, dao().getAllMap().size());
        assertEquals("Gym", dao().getAllMap().get(1).getTitle());
        // The list is laid out again because the deletion changed its rows.
        list = rows(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Gym", text(row(list, 1), R.id.tv_title));
        // Switching tabs shows the list as it is now.
        click(activity, R.id.tv_automatic);
        click(activity, R.id.tv_manual);
        list = rows(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Gym", text(row(list, 1), R.id.tv_title));

        // The trash icon keeps to the right end, clear of the back arrow.
        assertTrue(activity.findViewById(R.id.iv_delete).getLeft() > activity.findViewById(R.id.iv_arrow_back).getRight());
        // Delete-all also asks first. Confirming empties the list, shows the empty-state animation
        // and hides the trash icon.
        click(activity, R.id.iv_delete);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, dao().getAllMap().size());
        click(activity, R.id.iv_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dao().getAllMap().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rLay_lottie).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_delete).getVisibility());
        // Notes live in the same database and are not saved locations.
        assertEquals(1, dao().getAllText().size());
    }

    @Test
    public void aRowOfTheSelectedLocationLosesItsGradientWhenReusedForAnother() throws Exception {
        store("Home", "Office");
        PrefsHelper.putString(context, "map_data", "manual");
        // selected_position in the "MyPrefs" file marks row 0 as selected for the adapter.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("selected_position", 0).apply();
        RecyclerView list = rows(open(39.78, -89.65));
        MapListAdapter adapter = (MapListAdapter) list.getAdapter();
        // One holder is bound to the selected position and then to another, as a recycled row
        // would be; the gradient shader must be cleared on the second bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        adapter.bindViewHolder(holder, 0);
        assertNotNull(title.getPaint().getShader());
        adapter.bindViewHolder(holder, 1);
        assertEquals("Office", title.getText().toString());
        assertNull(title.getPaint().getShader());
    }

    @Test
    public void mapTypeMenuChangesTheManualMapAndIsKept() throws Exception {
        MapDataActivity activity = open(39.78, -89.65);
        click(activity, R.id.tv_manual);
        click(activity, R.id.iv_add);
        // iv_list opens the map-type menu, with normal ticked by default.
        click(activity, R.id.iv_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_map).getVisibility());
        assertTrue(activity.normalCheckBox.isChecked());

        int[] boxes = {R.id.cb_satellite, R.id.cb_terrain, R.id.cb_hybrid, R.id.cb_normal};
        int[] types = {GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_NORMAL};
        // Each pick sets the manual map's type and closes the menu, so the menu is reopened before
        // every box.
        for (int i = 0; i < boxes.length; i++) {
            click(activity, R.id.iv_list);
            click(activity, boxes[i]);
            assertEquals(types[i], activity.manualMap.getMapType());
            assertEquals(View.GONE, activity.findViewById(R.id.sv_map).getVisibility());
        }
        click(activity, R.id.iv_list);
        // Terrain is the last pick before finishing, and a new screen must restore it both on the
        // map and in the menu's ticks.
        click(activity, R.id.cb_terrain);
        activity.finish();

        MapDataActivity reopened = start();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, reopened.manualMap.getMapType());
        click(reopened, R.id.iv_add);
        click(reopened, R.id.iv_list);
        assertTrue(reopened.terrainCheckBox.isChecked());
        assertFalse(reopened.normalCheckBox.isChecked());
    }

    @Test
    public void mapExpandsAndCollapsesAndTheTypeMenuCollapsesItFirst() throws Exception {
        MapDataActivity activity = open(39.78, -89.65);
        click(activity, R.id.tv_manual);
        click(activity, R.id.iv_add);
        View map = activity.findViewById(R.id.rLay_map);

        // Maximizing makes the map fill its parent and swaps the max button for min; minimizing
        // sets the height back to 700 and shows the scroll view again.
        click(activity, R.id.iv_max);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, map.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_min).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_max).getVisibility());
        click(activity, R.id.iv_min);
        assertEquals(700, map.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_max).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());

        // Opening the type menu while the map is maximized first returns it to a height of 700 and
        // restores the max button.
        click(activity, R.id.iv_max);
        click(activity, R.id.iv_list);
        assertEquals(700, map.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_map).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_max).getVisibility());
    }
}
