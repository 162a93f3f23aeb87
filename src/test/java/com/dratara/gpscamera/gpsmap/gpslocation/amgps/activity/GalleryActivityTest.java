/*
 * Runs the gallery screen against a temporary storage folder and a fake media store.
 * ShadowMediaScanner enters each scanned file into MediaStoreProvider, and the file's list index
 * becomes its content id, so later deletes through the media store reach the real file. Before
 * opening the screen, each test writes PNGs of known width into the "GPS Camera" pictures folder
 * and tells the pages apart by aspect ratio. When askFirst is set, the provider refuses deletes
 * and offers a confirmation PendingIntent, so a test can act out the user's choice.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.callbacks.GalleryItemViewHolder;
import testsupport.AppTestCase;

/**
 * Installs the scanner shadow for every test in the class, so scans always report back with a
 * content URI.
 */
@Config(shadows = GalleryActivityTest.ShadowMediaScanner.class)
public class GalleryActivityTest extends AppTestCase {
    /** One storage root for the whole run: FileProvider keeps the roots it first resolves. */
    private static Path storage;
    private File folder;

    @Before
    public void storage() throws Exception {
        if (storage == null) {
            storage = Files.createTempDirectory("gallery-storage");
        }
        // Both the storage root and the public root point at the shared temporary folder, so
        // Pictures lands inside it.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GPS Camera");
        folder.mkdirs();
        // Removes photos left by an earlier test, because the storage root outlives each test.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        // The provider's state is static, so it is reset here before each test.
        MediaStoreProvider.files.clear();
        MediaStoreProvider.askFirst = false;
        // Registered under the media store authority so that the screen's resolver calls reach
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void thePagerShowsTheSavedPhotosNewestFirst() throws Exception {
        // Each photo is 20 pixels high, so widths 30, 40 and 50 give aspect ratios 1.5, 2.0 and
        // 2.5. They are written January, March, February, so the expected order March (2.5),
        // February (2.0), January (1.5) follows the date in the name and not the order of writing.
        photo("20240101_090000_GPSCamera.png", 30);
        photo("20240301_090000_GPSCamera.png", 50);
        photo("20240201_090000_GPSCamera.png", 40);
        GalleryActivity gallery = start();
        assertEquals(View.GONE, gallery.emptyLayout.getVisibility());
        assertEquals(3, gallery.viewPager.getAdapter().getItemCount());
        assertEquals(2.5, aspect(shown(gallery, 0)), 0.01);
        // Jumps without smooth scrolling so that the page is bound at once.
        gallery.viewPager.setCurrentItem(1, false);
        assertEquals(2.0, aspect(shown(gallery, 1)), 0.01);
        gallery.viewPager.setCurrentItem(2, false);
        assertEquals(1.5, aspect(shown(gallery, 2)), 0.01);
    }

    @Test
    public void withNoPhotosTheEmptyViewShowsWithoutDeleteOrShare() {
        GalleryActivity gallery = start();
        assertEquals(View.VISIBLE, gallery.emptyLayout.getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.llDelete).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.llShare).getVisibility());
        // With no photos, no adapter is set at all.
        assertNull(gallery.viewPager.getAdapter());
    }

    @Test
    public void shareSendsTheShownPhotoAsAContentUriTheReceiverMayRead() throws Exception {
        photo("20240101_090000_GPSCamera.png", 30);
        File newest = photo("20240301_090000_GPSCamera.png", 50);
        GalleryActivity gallery = start();
        gallery.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(gallery.getPackageName() + ".fileprovider", uri.getAuthority());
        // Reading through the resolver must give exactly the bytes of the newest photo, which is
        // the one page 0 shows.
        try (InputStream in = gallery.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(newest.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void deleteRemovesTheShownPhotoAndThePagerMovesOn() throws Exception {
        File oldest = photo("20240101_090000_GPSCamera.png", 30);
        File newest = photo("20240301_090000_GPSCamera.png", 50);
        GalleryActivity gallery = start();
        // With askFirst off, the provider deletes the file behind the content id it handed out
        // during the scan.
        gallery.findViewById(R.id.llDelete).performClick();
        idle();
        assertFalse(newest.exists());
        assertEquals(1, gallery.viewPager.getAdapter().getItemCount());
        // Only the January photo, 30 × 20 and so 1.5, is left.
        assertEquals(1.5, aspect(shown(gallery, 0)), 0.01);
        assertTrue(oldest.exists());
    }

    @Test
    public void whereTheStoreAsksTheUserTheirAnswerDecides() throws Exception {
        photo("20240101_090000_GPSCamera.png", 30);
        File newest = photo("20240301_090000_GPSCamera.png", 50);
        // The provider now throws on delete and offers a CONFIRM_DELETE PendingIntent, which the
        // screen launches as an intent sender request.
        MediaStoreProvider.askFirst = true;
        GalleryActivity gallery = start();
        gallery.findViewById(R.id.llDelete).performClick();
        idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(gallery).getLastIntentSenderRequest();
        assertEquals("android.provider.action.CONFIRM_DELETE", shadowOf(gallery).getNextStartedActivity().getAction());
        // Cancelling the confirmation must keep both photos in the list.
        gallery.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(2, gallery.viewPager.getAdapter().getItemCount());
        assertTrue(gallery.imageFiles.contains(newest));

        gallery.findViewById(R.id.llDelete).performClick();
        idle();
        request = shadowOf(gallery).getLastIntentSenderRequest();
        // Confirming removes the newest photo from the screen's list.
        gallery.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, gallery.viewPager.getAdapter().getItemCount());
        assertFalse(gallery.imageFiles.contains(newest));
    }

    @Test
    public void backReturnsToTheCameraScreen() throws Exception {
        photo("20240101_090000_GPSCamera.png", 30);
        GalleryActivity gallery = start();
        gallery.findViewById(R.id.iv_arrow_back).performClick();
        assertTrue(gallery.isFinishing());
    }

    private static double aspect(Drawable image) {
        // Width over height as a double, so a 50 × 20 photo gives 2.5.
        return image.getIntrinsicWidth() / (double) image.getIntrinsicHeight();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A ViewPager2's first child is its RecyclerView. Each round measures and lays it out at 720 ×
     * 1000 so that the page gets bound, then idles the looper. Because the image may be loaded
     * asynchronously, the loop polls 200 times with 50 ms sleeps, about 10 seconds, before
     * failing.
     */
    private Drawable shown(GalleryActivity gallery, int page) throws Exception {
        RecyclerView pages = (RecyclerView) gallery.viewPager.getChildAt(0);
        for (int i = 0; i < 200; i++) {
            gallery.viewPager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            gallery.viewPager.layout(0, 0, 720, 1000);
            shadowOf(Looper.getMainLooper()).idle();
            GalleryItemViewHolder holder = (GalleryItemViewHolder) pages.findViewHolderForAdapterPosition(page);
            if (holder != null && holder.image.getDrawable() != null) {
                return holder.image.getDrawable();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("page " + page + " shows no image");
    }

    private GalleryActivity start() {
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    private File photo(String name, int width) throws Exception {
        File file = new File(folder, name);
        // Writes a black PNG of the given width and 20 pixels high with desktop ImageIO, since the
        // test runs on the JVM.
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * The system media scanner: it enters the file in the media store and answers with its
     * content URI (Robolectric's own scanner never answers).
     */
    @Implements(MediaScannerConnection.class)
    public static class ShadowMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            // One media store entry per path, and the callback runs straight away with the URI
            // that insert returned.
            for (String path : paths) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, path);
                callback.onScanCompleted(path, context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            }
        }
    }

    /** The media store: deletes its files, or, when askFirst, wants the user's confirmation. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A file's index in this list is its content id. The list is static so that the shadow and
         * the provider instance share it.
         */
        static final List<String> files = new ArrayList<>();
        static boolean askFirst;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            files.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The new entry's index is appended to the URI, so the first insert gives ".../0".
            return Uri.withAppendedPath(uri, String.valueOf(files.size() - 1));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            if (askFirst) {
                throw new SecurityException("not the owner of " + uri);
            }
            // The last path segment is parsed back into the list index and that file is deleted,
            // giving 1 row on success and 0 otherwise.
            return new File(files.get(Integer.parseInt(uri.getLastPathSegment()))).delete() ? 1 : 0;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("android.provider.action.CONFIRM_DELETE"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
