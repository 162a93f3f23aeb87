/*
 * Joins the map snapshot and the captured layout side by side, with the map on the left, and
 * passes the result together with the owner's photo to mergeBitmaps.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.android.gms.maps.GoogleMap;

public final class MapSnapshotBannerCallback implements GoogleMap.SnapshotReadyCallback {
    public final MapLoadedSnapshotCallback owner;
    public final Bitmap bitmap;

    public MapSnapshotBannerCallback(MapLoadedSnapshotCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void onSnapshotReady(Bitmap mapBitmap) {
        // No snapshot (null): the photo gets the stamp without the map.
        if (mapBitmap == null) {
            owner.activity.mergeBitmaps(owner.bitmap, bitmap);
            return;
        }

        // Both images are bottom-aligned above a 20 px strip. Example: a 400x150 layout and a
        // 200x180 map give a 600x200 canvas, with the map at y 0 and the layout at x 200, y 30.
        int width = bitmap.getWidth() + mapBitmap.getWidth();
        int height = Math.max(bitmap.getHeight(), mapBitmap.getHeight()) + 20;
        Bitmap combinedBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(mapBitmap, 0, height - mapBitmap.getHeight() - 20, null);
        canvas.drawBitmap(bitmap, mapBitmap.getWidth(), height - bitmap.getHeight() - 20, null);
        owner.activity.mergeBitmaps(owner.bitmap, combinedBitmap);
    }
}
