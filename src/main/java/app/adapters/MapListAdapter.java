/*
 * Lists saved locations. Each row shows a small map, title, coordinates and address parts, and
 * highlights its title when its index matches the one saved under selectedKey in the "MyPrefs"
 * preferences. Row clicks go to ItemClickListener mode 1, which saves the index and location
 * fields. Long clicks go to MapLongClickListener, which may delete the row through
 * DeleteMapListener. As an OnMapReadyCallback the adapter asks for the device's last known
 * location when a location permission is granted.
 */
package app.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.tasks.Task;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.modal.Map;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.room.Database;
import app.callbacks.MapReadyCallback;
import app.prefs.PrefsHelper;
import app.tasks.TaskSuccessListener;

import java.util.List;

public final class MapListAdapter extends RecyclerView.Adapter implements OnMapReadyCallback {
    public final Activity activity;
    /**
     * Replaced by a fresh database read on every bind and by DeleteMapListener after a deletion;
     * getItemCount reads whatever list is here.
     */
    public List maps;
    public final String selectedKey = "selected_position";
    /**
     * Private "MyPrefs" store holding the selected index; ItemClickListener writes the new index
     * through this same field.
     */
    public final SharedPreferences prefs;

    public FusedLocationProviderClient locationClient;
    public GoogleMap googleMap;
    /**
     * Holds the last gradient built; it is replaced each time the selected row is bound.
     */
    public LinearGradient gradient;


    public MapListAdapter(Activity activity, List list) {
        this.activity = activity;
        this.maps = list;

        String prefsName = "MyPrefs";
        int prefsMode = Context.MODE_PRIVATE;

        SharedPreferences sharedPreferences = activity.getSharedPreferences(prefsName, prefsMode);

        this.prefs = sharedPreferences;

    }

    @Override
    public int getItemCount() {
        return this.maps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MapViewHolder holder = (MapViewHolder) viewHolder;

        // A MapView needs onCreate forwarded before getMapAsync; null means there is no saved
        // state to restore.
        holder.mapView.onCreate(null);
        // The map loads asynchronously; a MapReadyCallback built around this adapter is given the
        // result.
        holder.mapView.getMapAsync(new MapReadyCallback(this, 2));

        String mapTitle = ((Map) maps.get(position)).getTitle();
        holder.title.setText(mapTitle);

        String mapLatLong = ((Map) maps.get(position)).getLat_long();
        holder.latLong.setText(mapLatLong);

        String mapAddress = ((Map) maps.get(position)).getAdd();
        holder.address.setText(mapAddress);

        // City gets ", " and state "," appended, so a city X and state Y read as "X, " and "Y,"
        // before the country.
        String mapCity = ((Map) maps.get(position)).getCity() + ", ";
        holder.city.setText(mapCity);

        String mapState = ((Map) maps.get(position)).getState() + ",";
        holder.state.setText(mapState);

        String mapCountry = ((Map) maps.get(position)).getCountry();
        holder.country.setText(mapCountry);

        int curPosition = position;
        // -1 when no index was ever saved, which matches no row.
        int selectedPosition = prefs.getInt(selectedKey, -1);

        // Highlight the title of the selected location with a gradient.
        if (curPosition == selectedPosition) {
            float origin = 0.0f;


            float lineHeight = holder.title.getLineHeight();

            String startColor = "#00F2FE";
            String endColor = "#4FACFE";

            int[] colors = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};

            float[] positions = new float[]{origin, 1.0F};

            Shader.TileMode tileMode = Shader.TileMode.CLAMP;

            this.gradient = new LinearGradient(origin, origin, origin, lineHeight, colors, positions, tileMode);

            holder.title.getPaint().setShader(gradient);
        } else {
            // A recycled row of the selected location still holds its gradient.
            holder.title.getPaint().setShader(null);
            int textStyle = R.style.txt_color;
            holder.title.setTextAppearance(textStyle);
        }
        Context context = activity;

        // The database is read during binding on every bind, and the result replaces maps.
        List<Map> savedMaps = Database.getInstance(context).getDao().getAllMap();

        this.maps = savedMaps;
        // With a single stored location, it becomes the selected one.
        if (savedMaps.size() == 1) {

            // When only one location exists, this.maps.get(position) is that single entry; it is
            // written under the same keys ItemClickListener mode 1 uses.
            String mapTitleForPrefs = ((Map) this.maps.get(position)).getTitle();
            PrefsHelper.putString(context, "title", mapTitleForPrefs);

            String mapAddressForPrefs = ((Map) this.maps.get(position)).getAdd();
            PrefsHelper.putString(context, "location", mapAddressForPrefs);

            String mapCityForPrefs = ((Map) this.maps.get(position)).getCity();
            PrefsHelper.putString(context, "city", mapCityForPrefs);

            String mapStateForPrefs = ((Map) this.maps.get(position)).getState();
            PrefsHelper.putString(context, "state", mapStateForPrefs);

            String mapCountryForPrefs = ((Map) this.maps.get(position)).getCountry();
            PrefsHelper.putString(context, "country", mapCountryForPrefs);

            SharedPreferences.Editor preferencesEditor = prefs.edit();
            preferencesEditor.putInt(selectedKey, position).apply();
        }

        // The click listener keeps this bind-time position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, 1));

        View itemView = holder.itemView;

        MapLongClickListener mapLongClickListener = new MapLongClickListener(this, holder);
        itemView.setOnLongClickListener(mapLongClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        int layoutRes = R.layout.layout_map_list;

        LayoutInflater layoutInflaterFromContext = LayoutInflater.from(this.activity);

        View inflatedView = layoutInflaterFromContext.inflate(layoutRes, viewGroup, false);

        return new MapViewHolder(inflatedView);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // A fresh client is fetched each time a row's map becomes ready.
        FusedLocationProviderClient locationProviderClientInstance = LocationServices.getFusedLocationProviderClient(activity);
        locationClient = locationProviderClientInstance;

        String fineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        boolean isFineLocationGranted = ContextCompat.checkSelfPermission(activity, fineLocationPermission) == PackageManager.PERMISSION_GRANTED;

        String coarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
        boolean isCoarseLocationGranted = ContextCompat.checkSelfPermission(activity, coarseLocationPermission) == PackageManager.PERMISSION_GRANTED;

        // Either fine or coarse permission is enough; with neither, no location is requested and
        // the map stays as loaded.
        if (isFineLocationGranted || isCoarseLocationGranted) {


            Task<Location> lastLocationTask = locationClient.getLastLocation();
            // Tied to the activity, so Play Services removes the listener when the activity stops;
            // getLastLocation may complete with a null location.
            lastLocationTask.addOnSuccessListener(activity, new TaskSuccessListener(this, map, 18));
        }
    }
}
