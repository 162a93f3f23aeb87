/*
 * Once the first map has loaded, captures contentLayout as a bitmap and asks googleMap for a
 * snapshot; MapSnapshotComposer then joins both and merges them onto the photo in bitmap.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

public final class MapLoadedCaptureCallback implements GoogleMap.OnMapLoadedCallback {
    public final MainActivity activity;
    public final Bitmap bitmap;

    public MapLoadedCaptureCallback(MainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onMapLoaded() {
        activity.contentLayout.setDrawingCacheEnabled(true);
        // Copied because disabling the cache on the next line discards the cached bitmap; this
        // local shadows the bitmap field.
        Bitmap bitmap = Bitmap.createBitmap(activity.contentLayout.getDrawingCache());
        activity.contentLayout.setDrawingCacheEnabled(false);
        MainActivity.googleMap.snapshot(new MapSnapshotComposer(this, bitmap));
    }
}
