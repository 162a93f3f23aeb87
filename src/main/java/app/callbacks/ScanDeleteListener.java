/*
 * Handles the end of the media scan that GalleryClickListener starts for deletion. It first
 * deletes the scanned Uri through the ContentResolver and, if any row was removed, posts
 * PostedTask code 12 on the UI thread. If direct deletion throws SecurityException on Android 11
 * or later, it builds a MediaStore delete request and launches it through the activity's
 * deleteRequestLauncher so the user can confirm. Below Android 11, that failure is dropped.
 */
package app.callbacks;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.IntentSenderRequest;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.GalleryActivity;

import java.util.ArrayList;

import app.prefs.PrefsHelper;

public final class ScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final GalleryActivity galleryActivity;

    public ScanDeleteListener(GalleryActivity galleryActivity) {
        this.galleryActivity = galleryActivity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        ContentResolver contentResolver = galleryActivity.getContentResolver();
        try {
            int count = contentResolver.delete(uri, null, null);
            // If zero rows are deleted, nothing is posted and the gallery is left as it is.
            if (count > 0) {
                galleryActivity.runOnUiThread(new app.tasks.PostedTask(this, 12));
            }
        } catch (SecurityException e) {
            // Without direct delete access, ask the user to confirm the deletion
            PendingIntent deleteRequest = null;
            // createDeleteRequest exists only from Android 11; on earlier versions deleteRequest
            // stays null and nothing is launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(uri);
                deleteRequest = MediaStore.createDeleteRequest(contentResolver, uris);
            }
            if (deleteRequest != null) {
                IntentSender intentSender = deleteRequest.getIntentSender();
                PrefsHelper.checkNotNullParameter(intentSender, "intentSender");
                // No fill-in intent and zero flag mask and values, so the system's pending intent
                // is sent unchanged.
                IntentSenderRequest request = new IntentSenderRequest(intentSender, null, 0, 0);
                galleryActivity.deleteRequestLauncher.launch(request);
            }
        }
    }
}
