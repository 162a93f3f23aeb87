/*
 * Gives the map snapshot rounded corners and lays it to the left of the captured layout image with
 * margins. It then passes the result with the owner's photo to mergeBitmaps. Any failure while
 * rounding, such as a null snapshot, merges the layout image alone.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.gms.maps.GoogleMap;

public final class MapSnapshotComposer implements GoogleMap.SnapshotReadyCallback {
    public final MapLoadedCaptureCallback owner;
    public final Bitmap sideImage;

    public MapSnapshotComposer(MapLoadedCaptureCallback owner, Bitmap sideImage) {
        this.owner = owner;
        this.sideImage = sideImage;
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot) {
        // Round the corners of the map snapshot
        Bitmap roundedMap;
        try {
            // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
            roundedMap = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundedMap);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, snapshot.getWidth(), snapshot.getHeight());
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            float radius = 40;
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // The rounded rectangle drawn above acts as a mask: SRC_IN keeps snapshot pixels only
            // where that shape was drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(snapshot, rect, rect, paint);
        } catch (Exception e) {
            // No snapshot (null): the photo gets the stamp without the map.
            owner.activity.mergeBitmaps(owner.bitmap, sideImage);
            return;
        }
        int width = sideImage.getWidth();
        // Example: a 300x200 map and a 250x180 side image give 590x240. The map sits at (20,20)
        // and the side image at x 340, leaving 20 px between them, 20 px above, and 20 px below
        // the taller image.
        Bitmap combinedBitmap = Bitmap.createBitmap(roundedMap.getWidth() + width + 40,
                Math.max(sideImage.getHeight(), roundedMap.getHeight()) + 40, sideImage.getConfig());
        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(roundedMap, 20.0F, 20.0F, null);
        canvas.drawBitmap(sideImage, roundedMap.getWidth() + 40, 20.0F, null);
        owner.activity.mergeBitmaps(owner.bitmap, combinedBitmap);
    }
}
