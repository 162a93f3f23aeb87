/*
 * Shows the saved map locations in one of two modes, automatic or manual, chosen by the "map_data"
 * preference, which updateLayout and onBackAction read afresh on each call. onCreate binds the
 * views and starts six MapViews, asking each for its map through its own MapDataMapCallback. It
 * then loads every saved map from the Room database into a MapListAdapter and hands click handling
 * to MapDataClickListener and ActionClickListener objects that receive the activity itself.
 * updateLayout sets which panels show and which controls are enabled, and the lifecycle overrides
 * forward each activity event to all six map views. handleBack, the BackAction method, sends back
 * handling to onBackAction.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;

import es.dmoral.toasty.Toasty;

import interfaces.BackAction;

import app.callbacks.ActionClickListener;
import app.callbacks.BackPressCallback;
import app.callbacks.MapDataClickListener;
import app.callbacks.MapDataMapCallback;

import app.adapters.MapListAdapter;

import helpers.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsHelper;

/**
 * Its public fields are the state that the listener and callback objects, each given this
 * activity, can read and change.
 */
public class MapDataActivity extends AppCompatActivity implements BackAction {

    public RecyclerView recyclerView;

    public TextView automaticTab, manualTab, addTitleTextView, latTextView, longTextView;
    public EditText titleEdit, addressEdit, cityEdit, stateEdit, countryEdit;

    public ImageView backImage, maxImage, minImage, listImage, addImage, checkImage, deleteImage;
    public GoogleMap manualMap, autoMap;
    public GoogleMap normalMap, satelliteMap, terrainMap, hybridMap;
    public CheckBox normalCheckBox, satelliteCheckBox, terrainCheckBox, hybridCheckBox;
    /**
     * Static, so every instance writes the same two fields: each onCreate overwrites them with its
     * own views, and onDestroy clears them only under the condition noted there.
     */
    public static RelativeLayout listLayout, emptyLayout;
    public RelativeLayout mapLayout;
    public ScrollView scrollView, mapScrollView;
    public RelativeLayout mainLayout, lottieListLayout;
    public View automaticView;


    public MapView normalMapView, satelliteMapView, terrainMapView, hybridMapView, autoMapView, manualMapView;
    public FusedLocationProviderClient locationClient;
    /**
     * Starts as an empty list and is replaced in onCreate by the database result; its emptiness
     * picks the empty or list panel and decides whether leaving manual mode is allowed.
     */
    public List mapList = new ArrayList<>();
    public int index = 0;
    public String titleValue, locationValue, cityValue, stateValue, countryValue, latitudeValue, longitudeValue, addressValue;
    /**
     * A copy of the mode taken once in onCreate for the panel block there; updateLayout and
     * onBackAction read the preference again each time, so they see later changes and this field
     * does not.
     */
    public String mapMode;
    public boolean editCheck = false;

    /**
     * In automatic mode it opens MainActivity, finishes, and then blanks the five stored address
     * strings; finish() only schedules the close, so the writes still run. In manual mode with
     * mainLayout showing, it stays open with a toast while no location is saved, and with at least
     * one entry it returns to MainActivity. Otherwise it returns to MainActivity.
     */
    public final void onBackAction() {

        if (PrefsHelper.getString(this, "map_data", "automatic").equals("automatic")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            PrefsHelper.putString(this, "title", "");
            PrefsHelper.putString(this, "location", "");
            PrefsHelper.putString(this, "city", "");
            PrefsHelper.putString(this, "state", "");
            PrefsHelper.putString(this, "country", "");
        } else if (mainLayout.getVisibility() == View.VISIBLE) {

            if (mapList.isEmpty()) {
                Toasty.info(MapDataActivity.this, getResources().getString(R.string.you_may_add_any_one_manual_location), Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(MapDataActivity.this, MainActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(MapDataActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public final void handleBack() {
        onBackAction();
    }

    /**
     * Sets the tab highlight, panel visibility and enabled state from the mode preference.
     * Automatic mode shows the address form over the auto map. Manual mode hides that form and
     * shows the list area, picking the empty or list panel from mapList. The manual branch does
     * not touch autoMapView, manualMapView or deleteImage.
     */
    public final void updateLayout() {

        if (PrefsHelper.getString(this, "map_data", "automatic").equals("automatic")) {

            automaticTab.setBackground(getResources().getDrawable(R.drawable.blue));
            manualTab.setBackgroundColor(getResources().getColor(R.color.bg_black));

            automaticView.setVisibility(View.VISIBLE);

            mainLayout.setVisibility(View.VISIBLE);
            checkImage.setVisibility(View.GONE);
            autoMapView.setVisibility(View.VISIBLE);
            manualMapView.setVisibility(View.GONE);
            mapScrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            addTitleTextView.setVisibility(View.GONE);
            titleEdit.setVisibility(View.GONE);
            lottieListLayout.setVisibility(View.GONE);
            deleteImage.setVisibility(View.GONE);

            // Automatic mode is display only: the address fields, the auto map and the list and
            // zoom buttons are disabled so they take no input.
            automaticView.setEnabled(false);
            autoMapView.setEnabled(false);
            addressEdit.setEnabled(false);
            cityEdit.setEnabled(false);
            stateEdit.setEnabled(false);
            countryEdit.setEnabled(false);
            listImage.setEnabled(false);
            maxImage.setEnabled(false);
            minImage.setEnabled(false);

        } else {

            manualTab.setBackground(getResources().getDrawable(R.drawable.blue));
            automaticTab.setBackgroundColor(getResources().getColor(R.color.bg_black));

            automaticView.setVisibility(View.GONE);

            mainLayout.setVisibility(View.GONE);
            checkImage.setVisibility(View.GONE);
            lottieListLayout.setVisibility(View.VISIBLE);
            // The choice uses mapList as it is now; during onCreate's first call the database has
            // not been read yet, so mapList is still the empty initial list and onCreate sets the
            // panels again afterwards.
            if (mapList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered with this activity as lifecycle owner, so the dispatcher removes it when the
        // activity is destroyed; a fresh callback is added on each resume, and the most recently
        // added enabled one handles back.
        BackPressCallback backPressCallback = new BackPressCallback(this, 2);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        // Rerunning updateLayout here applies any change to the mode preference made while this
        // screen was in the background.
        updateLayout();
        // MapViews are resumed after super.onResume; the other overrides likewise forward start,
        // pause, stop and destroy after the matching super call.
        for (MapView mapView : mapViews()) {
            mapView.onResume();
        }
    }

    // The map views take the activity's lifecycle from onCreate on, as MapView requires.
    private MapView[] mapViews() {
        // A new array on each call, always in the same order, so each lifecycle event reaches all
        // six views.
        return new MapView[]{autoMapView, manualMapView, normalMapView, satelliteMapView, terrainMapView, hybridMapView};
    }

    @Override
    public final void onStart() {
        super.onStart();
        for (MapView mapView : mapViews()) {
            mapView.onStart();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        for (MapView mapView : mapViews()) {
            mapView.onPause();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        for (MapView mapView : mapViews()) {
            mapView.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        for (MapView mapView : mapViews()) {
            mapView.onDestroy();
        }
        // The static layouts let go of this screen, unless a newer one has already taken them.
        if (listLayout == findViewById(R.id.rLay_rvList)) {
            listLayout = null;
            emptyLayout = null;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is captured before dispatch because dispatch may move it; only a touch that begins
        // while an EditText holds focus can close the keyboard.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        // Hide the keyboard when a touch ends outside the focused text field
        if (view instanceof EditText) {
            // Focus is read again after dispatch because the touch may have moved it to another
            // view, or left no view focused (the field hidden), which needs no check.
            View w = getCurrentFocus();
            if (w == null) {
                return ret;
            }
            int[] scrcoords = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the field's parent coordinates so it can be
            // tested against getLeft, getRight, getTop and getBottom. Example: a field at screen x
            // 100 with left 20, touched at raw x 150, gives x = 150 + 20 - 100 = 70, which is
            // inside as long as the right edge is beyond 70.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            // Only ACTION_UP counts, so the keyboard closes when the finger lifts, not during the
            // gesture's other events. An x equal to getRight counts as outside, and a y equal to
            // getBottom counts as inside.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The token comes from the window's current focus, which at this point is the same
                // view as w.
                imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever the locale helper changes is in place before the
        // layout is inflated.
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));

        setContentView(R.layout.activity_map_data);

        autoMapView = findViewById(R.id.mapView_auto);
        manualMapView = findViewById(R.id.mapView_manual);

        normalMapView = findViewById(R.id.map_normal);
        satelliteMapView = findViewById(R.id.map_satellite);
        terrainMapView = findViewById(R.id.map_terrain);
        hybridMapView = findViewById(R.id.map_hybrid);

        // Each MapView gets onCreate with the saved bundle before getMapAsync below and before any
        // lifecycle forwarding in the other overrides.
        autoMapView.onCreate(savedInstanceState);
        manualMapView.onCreate(savedInstanceState);

        normalMapView.onCreate(savedInstanceState);
        satelliteMapView.onCreate(savedInstanceState);
        terrainMapView.onCreate(savedInstanceState);
        hybridMapView.onCreate(savedInstanceState);

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Every view gets its own MapDataMapCallback with a distinct number, 0 for the auto view
        // through 5 for hybrid, in the same order as mapViews().
        autoMapView.getMapAsync(new MapDataMapCallback(this, 0));
        manualMapView.getMapAsync(new MapDataMapCallback(this, 1));

        normalMapView.getMapAsync(new MapDataMapCallback(this, 2));
        satelliteMapView.getMapAsync(new MapDataMapCallback(this, 3));
        terrainMapView.getMapAsync(new MapDataMapCallback(this, 4));
        hybridMapView.getMapAsync(new MapDataMapCallback(this, 5));

        normalCheckBox = findViewById(R.id.cb_normal);
        satelliteCheckBox = findViewById(R.id.cb_satellite);
        terrainCheckBox = findViewById(R.id.cb_terrain);
        hybridCheckBox = findViewById(R.id.cb_hybrid);

        automaticTab = findViewById(R.id.tv_automatic);
        manualTab = findViewById(R.id.tv_manual);
        latTextView = findViewById(R.id.tv_lat);
        longTextView = findViewById(R.id.tv_long);
        addTitleTextView = findViewById(R.id.tv_add_title);
        addressEdit = findViewById(R.id.et_add);
        cityEdit = findViewById(R.id.et_city);
        stateEdit = findViewById(R.id.et_state);
        countryEdit = findViewById(R.id.et_country);
        titleEdit = findViewById(R.id.et_title);

        maxImage = findViewById(R.id.iv_max);
        minImage = findViewById(R.id.iv_min);
        listImage = findViewById(R.id.iv_list);
        addImage = findViewById(R.id.iv_add);
        checkImage = findViewById(R.id.iv_check);
        backImage = findViewById(R.id.iv_arrow_back);
        deleteImage = findViewById(R.id.iv_delete);

        scrollView = findViewById(R.id.scrollView);
        mapScrollView = findViewById(R.id.sv_map);
        mapLayout = findViewById(R.id.rLay_map);

        mainLayout = findViewById(R.id.rLay_main);
        listLayout = findViewById(R.id.rLay_rvList);
        emptyLayout = findViewById(R.id.rLay_lottie);
        lottieListLayout = findViewById(R.id.rLay_lottie_rvList);
        recyclerView = findViewById(R.id.rv_list);

        automaticView = findViewById(R.id.view);

        // Snapshot of the mode, used by the panel block below.
        mapMode = PrefsHelper.getString(this, "map_data", "automatic");
        // Called before the list is loaded, so in manual mode it picks the empty panel here; the
        // block after the database read sets the final panels.
        updateLayout();

        Database database = Database.getInstance(MapDataActivity.this);
        // Read synchronously on this thread; the returned list replaces the initial empty one and
        // is the list handed to the adapter.
        mapList = database.getDao().getAllMap();

        // Final panels from the loaded list. No entries shows the empty panel and hides delete in
        // both modes. Entries show the list, and delete appears only in manual mode. Example:
        // automatic mode with three saved maps gives the list panel without the delete button.
        if (mapList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            deleteImage.setVisibility(View.GONE);

        } else if (mapMode.equals("automatic")) {
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            deleteImage.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            deleteImage.setVisibility(View.VISIBLE);
        }
        // The adapter is attached only when there is something to show; with an empty list the
        // RecyclerView gets no layout manager or adapter.
        if (!mapList.isEmpty()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            MapListAdapter mapListAdapter = new MapListAdapter(MapDataActivity.this, mapList);
            recyclerView.setAdapter(mapListAdapter);
        }

        // Each MapDataClickListener gets this activity and a distinct number, 0 for delete through
        // 7 for add; the check button instead gets an ActionClickListener holding the database.
        deleteImage.setOnClickListener(new MapDataClickListener(this, 0));
        backImage.setOnClickListener(new MapDataClickListener(this, 1));
        automaticTab.setOnClickListener(new MapDataClickListener(this, 2));
        manualTab.setOnClickListener(new MapDataClickListener(this, 3));
        maxImage.setOnClickListener(new MapDataClickListener(this, 4));
        minImage.setOnClickListener(new MapDataClickListener(this, 5));
        listImage.setOnClickListener(new MapDataClickListener(this, 6));
        addImage.setOnClickListener(new MapDataClickListener(this, 7));
        checkImage.setOnClickListener(new ActionClickListener(2,this, database));
    }

}
