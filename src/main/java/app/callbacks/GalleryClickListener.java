/*
 * Acts on the image currently shown in the gallery's view pager. Action 0 deletes it, action 1
 * shares it through a chooser, and any other value behaves like a back press. On Android 10 and
 * later, deletion goes through a media scan whose ScanDeleteListener deletes via MediaStore. On
 * older versions the file is deleted directly, and PostedTask code 13 runs on the UI thread
 * afterwards.
 */
package app.callbacks;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.GalleryActivity;

import app.ads.AdManager;

import java.io.File;

public final class GalleryClickListener implements View.OnClickListener {
    public final GalleryActivity galleryActivity;
    public final int action;

    public GalleryClickListener(GalleryActivity galleryActivity, int action) {
        this.action = action;
        this.galleryActivity = galleryActivity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // Both actions check that the list is not empty, because getCurrentItem is used as
                // an index into imageFiles.
                if (galleryActivity.imageFiles.size() > 0) {
                    File image = galleryActivity.imageFiles.get(galleryActivity.viewPager.getCurrentItem());
                    if (image.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // The scan turns the file path into a content Uri, which
                            // ScanDeleteListener then deletes through the ContentResolver.
                            MediaScannerConnection.scanFile(galleryActivity, new String[]{image.getPath()}, null, new ScanDeleteListener(galleryActivity));
                        } else {
                            if (image.exists()) {
                                if (image.delete()) {
                                    // Posted only when File.delete returns true; a failed delete
                                    // updates nothing.
                                    galleryActivity.runOnUiThread(new app.tasks.PostedTask(galleryActivity, 13));

                                }
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                if (galleryActivity.imageFiles.size() > 0) {
                    // Set before leaving for the chooser; dialog action 0 in ActionClickListener
                    // sets it back to false.
                    AdManager.customDialogShown = true;

                    String imagePath = galleryActivity.imageFiles.get(galleryActivity.viewPager.getCurrentItem()).getPath();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");

                    // The authority is the package name plus ".fileprovider" and has to match a
                    // FileProvider authority the app declares, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(galleryActivity, galleryActivity.getApplicationContext().getPackageName() + ".fileprovider", new File(imagePath));


                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the app that receives the share read the content Uri without needing
                    // storage permission.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    galleryActivity.startActivity(Intent.createChooser(shareIntent, "Share Image via"));


                }
                break;
            }
            default: {
                galleryActivity.onBackPressed();
                break;
            }
        }
    }
}
