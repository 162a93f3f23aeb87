/*
 * Does the same capture as MapLoadedCaptureCallback but for contentLayout2 and googleMap2. It
 * hands the layout image to MapSnapshotBannerCallback, which places it beside the map snapshot
 * before merging onto the photo in bitmap.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

public final class MapLoadedSnapshotCallback implements GoogleMap.OnMapLoadedCallback {
    public final MainActivity activity;
    public final Bitmap bitmap;

    public MapLoadedSnapshotCallback(MainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onMapLoaded() {
        activity.contentLayout2.setDrawingCacheEnabled(true);
        // Copied before the cache is disabled, since disabling it drops the cached bitmap.
        Bitmap layoutBitmap = Bitmap.createBitmap(activity.contentLayout2.getDrawingCache());
        activity.contentLayout2.setDrawingCacheEnabled(false);
        MainActivity.googleMap2.snapshot(new MapSnapshotBannerCallback(this, layoutBitmap));
    }
}
