/*
 * Holds the views of one saved-location row, six text fields and an embedded map view, each found
 * once by id. MapListAdapter fills the text fields and forwards onCreate to the map before
 * requesting it. MapLongClickListener keeps the holder so it can read its current adapter
 * position.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

public final class MapViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView latLong;
    public final TextView address;
    public final TextView city;
    public final TextView state;
    public final TextView country;
    public final MapView mapView;


    public MapViewHolder(@NonNull View itemView) {
        super(itemView);

        TextView mapTitleView = itemView.findViewById(R.id.tv_title);
        title = mapTitleView;

        TextView mapLatLongView = itemView.findViewById(R.id.tv_lat_long);
        latLong = mapLatLongView;

        TextView mapAddressView = itemView.findViewById(R.id.tv_add);
        address = mapAddressView;

        // Assigned as a MapView, so the view with this id must be a MapView or the assignment
        // throws ClassCastException.
        MapView mapFragmentView = itemView.findViewById(R.id.mapView);
        mapView = mapFragmentView;

        TextView mapCityView = itemView.findViewById(R.id.tv_city);
        city = mapCityView;

        TextView mapStateView = itemView.findViewById(R.id.tv_state);
        state = mapStateView;

        TextView mapCountryView = itemView.findViewById(R.id.tv_country);
        country = mapCountryView;
    }
}
