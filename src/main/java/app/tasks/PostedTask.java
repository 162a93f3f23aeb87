/*
 * Each instance is a Runnable for a Handler, and mode fixes the owner's type; a mismatched owner
 * fails at the cast. Mode 15 reposts itself on main.handler every 30 seconds, so once posted it
 * keeps running until it is removed from that handler. Unknown modes do nothing.
 */
package app.tasks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.GalleryActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

import app.callbacks.MainLocationHandler;
import app.callbacks.MapReadyCallback;
import app.callbacks.ScanDeleteListener;
import app.callbacks.SplashConsentCallback;

/**
 * The app's posted tasks; mode tells which: 12 / 13 refresh the gallery after its current photo
 * was deleted (owner ScanDeleteListener / GalleryActivity), 15 the camera screen's periodic
 * location refresh, 16 the splash's delayed consent step.
 */
public final class PostedTask implements Runnable {
    /** How often the camera screen asks for the last location again. */
    public static final long LOCATION_REFRESH_MS = 30000L;

    public final Object owner;
    public final int mode;

    public PostedTask(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 12:
                // Mode 12 reaches the gallery through the delete listener; mode 13 is given the
                // gallery directly.
                refreshGallery(((ScanDeleteListener) owner).galleryActivity);
                break;
            case 13:
                refreshGallery((GalleryActivity) owner);
                break;
            case 15:
                MainActivity main = (MainActivity) owner;
                // Without a location client or permission no fix is requested, but the task is
                // still rescheduled below.
                if (main.locationClient != null && (ContextCompat.checkSelfPermission(main, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(main, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    // A ready map gets a fresh fix; a missing map is first readied through
                    // getMapAsync, and its MapReadyCallback then asks for the fix itself.
                    if (MainActivity.googleMap != null) {
                        main.locationClient.getLastLocation().addOnSuccessListener(main, new MainLocationHandler(main, MainActivity.googleMap, 0));
                    } else if (main.mapMode.equals("advance")) {
                        main.mapView.getMapAsync(new MapReadyCallback(main, 0));
                    }
                    if (MainActivity.googleMap2 != null) {
                        main.locationClient.getLastLocation().addOnSuccessListener(main, new MainLocationHandler(main, MainActivity.googleMap2, 1));
                    } else if (!main.mapMode.equals("advance")) {
                        main.mapView2.getMapAsync(new MapReadyCallback(main, 1));
                    }
                }
                // Reposting this same instance keeps the loop to one pending run per task.
                main.handler.postDelayed(this, LOCATION_REFRESH_MS);
                break;
            case 16:
                ((SplashConsentCallback) owner).requestConsent();
                break;
            default:
                break;
        }
    }

    private static void refreshGallery(GalleryActivity gallery) {
        if (!gallery.imageFiles.isEmpty()) {
            // Removes the photo at the pager's current position; the isEmpty check keeps remove
            // from failing on an empty list.
            gallery.imageFiles.remove(gallery.viewPager.getCurrentItem());
        }
        if (gallery.adapter != null) {
            gallery.adapter.notifyDataSetChanged();
        }
        // When the last photo is gone, the empty view is shown and the delete and share buttons
        // are hidden so they cannot act on nothing.
        if (gallery.imageFiles.isEmpty()) {
            gallery.emptyLayout.setVisibility(View.VISIBLE);
            gallery.findViewById(R.id.llDelete).setVisibility(View.GONE);
            gallery.findViewById(R.id.llShare).setVisibility(View.GONE);
        }
    }
}
