package app.recorder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

import app.callbacks.MapLoadedCaptureCallback;
import app.callbacks.MapLoadedSnapshotCallback;
import app.callbacks.OwnerAdCallback;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import app.prefs.PrefsHelper;

/**
 * One Runnable for the capture steps. The kind code picks the branch, and run() casts target and
 * arg to that branch's types, so callers must pass matching objects. Codes without a case do
 * nothing.
 */
public final class DispatchTask
	implements Runnable {
	public final int kind;
	public final Object target;
	public final Object arg;
	
	public DispatchTask(int kind, Object target, Object arg) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}
	
	@Override
	public final void run() {
		switch (this.kind) {
			case 26: {
				MainActivity activity = (MainActivity) this.target;
				OwnerAdCallback listener = (OwnerAdCallback) this.arg;
				activity.getClass();
				EGL10 egl = (EGL10) EGLContext.getEGL();
				// Pixels are read only when an EGL context is current on this thread. Otherwise
				// nothing is posted and the listener is never reached.
				if (egl.eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT) {
					GL10 gl10 = (GL10) egl.eglGetCurrentContext().getGL();
					int measuredWidth = activity.cameraView.getMeasuredWidth();
					int measuredHeight = activity.cameraView.getMeasuredHeight();
					Bitmap bitmap = null;
					// With a zero width or height the bitmap stays null, and kind 27 drops it.
					if (measuredWidth > 0 && measuredHeight > 0) {
						int size = measuredWidth * measuredHeight;
						int[] pixels = new int[size];
						int[] flipped = new int[size];
						IntBuffer buffer = IntBuffer.wrap(pixels);
						((Buffer) buffer).position(0);
						boolean pixelsRead = true;
						try {
							// GL returns rows bottom-up, which is why the rows are flipped.
							gl10.glReadPixels(0, 0, measuredWidth, measuredHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
							// Flip rows vertically and swap the red and blue channels.
							for (int row = 0; row < measuredHeight; row++) {
								int sourceOffset = row * measuredWidth;
								int targetOffset = (measuredHeight - row - 1) * measuredWidth;
								for (int column = 0; column < measuredWidth; column++) {
									int pixel = pixels[sourceOffset + column];
									// Keeps alpha and green and swaps bits 0-7 with bits 16-23.
									// The & 0xff masks off the sign extension from >>. Example:
									// 0xFF0000FF becomes 0xFFFF0000.
									flipped[targetOffset + column] = pixel & ~0xff00ff | pixel << 16 & 0xff0000 | pixel >> 16 & 0xff;
								}
							}
						} catch (Exception exception) {
							pixelsRead = false;
						}
						if (pixelsRead) {
							bitmap = Bitmap.createBitmap(flipped, measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
						}
					}
					// Hands off to the UI thread as kind 27, even when the bitmap is null.
					activity.runOnUiThread(new DispatchTask(27, bitmap, listener));
				}
				return;
			}
			
			case 27: {
				Bitmap bitmap = (Bitmap) this.target;
				OwnerAdCallback listener = (OwnerAdCallback) this.arg;
				if (bitmap == null) {
					return;
				}
				MainActivity activity = (MainActivity) listener.owner;
				activity.getClass();
				// Posts again through a Handler on the current looper, so the save runs as kind 28
				// after the UI work already queued.
				new Handler().post(new DispatchTask(28, activity, bitmap));
				return;
			}
			
			case 28: {
				MainActivity activity = (MainActivity) this.target;
				Bitmap bitmap = (Bitmap) this.arg;
				String path = activity.createImagePath();
				activity.saveBitmap(bitmap, path, activity);
				MainActivity.scanMediaFile(activity.getApplicationContext(), path);
				String box = PrefsHelper.getString(activity, "box", "advance");
				boolean mapMain2Enabled = PrefsHelper.getBoolean(activity, "map_main2", true);
				boolean mapMainEnabled = PrefsHelper.getBoolean(activity, "map_main", true);
				GoogleMap map;
				GoogleMap.OnMapLoadedCallback callback;
				
				// "advance" with map_main waits for googleMap to finish loading. "classic" with
				// map_main2 waits for googleMap2. Otherwise the overlay layout is merged at once.
				// For any other box value, or a map not yet ready, the method returns after the
				// file is saved.
				if (box.equals("advance") && mapMainEnabled) {
					map = MainActivity.googleMap;
					if (map == null) return;
					callback = new MapLoadedCaptureCallback(activity, bitmap);
				} else {
					if (!box.equals("classic") || !mapMain2Enabled) {
						Bitmap overlay;
						View view;
						if (box.equals("classic")) {
							activity.contentLayout2.setDrawingCacheEnabled(true);
							// The cache is copied here, before caching is turned off below and
							// discards it.
							overlay = Bitmap.createBitmap(activity.contentLayout2.getDrawingCache());
							view = activity.contentLayout2;
						} else {
							if (!box.equals("advance")) return;
							activity.contentLayout.setDrawingCacheEnabled(true);
							overlay = Bitmap.createBitmap(activity.contentLayout.getDrawingCache());
							view = activity.contentLayout;
						}
						view.setDrawingCacheEnabled(false);
						activity.mergeBitmaps(bitmap, overlay);
						return;
					}
					map = MainActivity.googleMap2;
					if (map == null) return;
					callback = new MapLoadedSnapshotCallback(activity, bitmap);
				}
				map.setOnMapLoadedCallback(callback);
				return;
			}
		}
	}
}
