package app.recorder;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.concurrent.futures.k_2;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.x1_2;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.layout.WindowLayoutInfo;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.maps.GoogleMap;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;

import app.callbacks.MapLoadedCaptureCallback;
import app.callbacks.MapLoadedSnapshotCallback;

import camera.CameraSession;

import common.CustomTabsHolder;

import encoder.EncodedData;
import encoder.Encoder;
import encoder.EncoderCallback;
import encoder.EncoderController;
import encoder.EncoderObservable;
import encoder.InputBuffer;
import encoder.SurfaceListener;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executor;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import logging.Logger;

import observer.DataObserver;

import app.prefs.PrefsHelper;

import profile.AsyncHandlerFactory;
import profile.ContextTask;

import recording.RecordingState;

import strictmode.PolicyViolation;
import strictmode.StrictModeDefaults;
import strictmode.StrictPolicy;

import util.CommonUtils;
import util.OutputConfig;

import values.DataValue;

/**
 * One Runnable for many callbacks. The kind code picks the branch, and run() casts target and arg
 * to that branch's types, so callers must pass matching objects. Codes without a case, such as 18,
 * fall to default, which treats target as a CameraInstance.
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
			case 0: {
				AudioSource source = (AudioSource) this.target;
				InputBuffer buffer = (InputBuffer) this.arg;
				source.getClass();
				// States 0 and 1 pass the buffer to the source; state 2 raises AssertionError. A
				// null buffer is dropped without a call.
				switch (CommonUtils.ordinalOf(0)) {
					case 0:
					case 1:
						source.getClass();
						if (buffer == null) {
							return;
						}
						source.onData(buffer);
						return;
					case 2:
						throw new AssertionError("AudioSource is released");
				}
				return;
			}
			
			case 1: {
				AudioSource source = (AudioSource) this.target;
				k_2 completer = (k_2) this.arg;
				source.getClass();
				// Every Throwable raised here, including one from onData, goes to completer.d.
				// completer.b(null) is reached only when the state is neither 0 nor 1.
				try {
					source.getClass();
					int state = CommonUtils.ordinalOf(0);
					if (state == 0 || state == 1) {
						source.onData(null);
						throw null;
					}
					completer.b(null);
				} catch (Throwable e) {
					completer.d(e);
				}
				return;
			}
			
			case 2: {
				AudioSource audioSource = (AudioSource) this.target;
				CustomTabsHolder holder = (CustomTabsHolder) this.arg;
				audioSource.getClass();
				((RecordingState) holder.recordingState).getClass();
				return;
			}
			
			case 3: {
				CustomTabsHolder holder = (CustomTabsHolder) this.target;
				Throwable error = (Throwable) this.arg;
				holder.getClass();
				Logger.e("Recorder", "Error occurred after audio source started.", error);
				// Only AudioSourceException reaches errorConsumer; every other error is only
				// logged.
				if (!(error instanceof AudioSourceException)) {
					return;
				}
				((Consumer) holder.errorConsumer).accept(error);
				return;
			}
			
			case 4: {
				((EncoderController) this.target).getClass();
				throw null;
			}
			
			case 5: {
				((EncoderController) this.target).getClass();
				throw null;
			}
			
			case 6: {
				Executor executor = (Executor) this.target;
				Encoder encoder = (Encoder) this.arg;
				int count = EncoderController.count;
				// Fails on the calling thread before anything is queued on the executor.
				Objects.requireNonNull(encoder);
				executor.execute(new androidx.activity.d_2(encoder, 19));
				return;
			}
			
			case 7: {
				Map.Entry entry = (Map.Entry) this.target;
				DataValue value = (DataValue) this.arg;
				((DataObserver) entry.getKey()).onNewData(value);
				return;
			}
			
			case 8: {
				EncoderObservable observable = (EncoderObservable) this.target;
				DataObserver observer = (DataObserver) this.arg;
				observable.getClass();
				Preconditions.checkNotNull(observer);
				throw null;
			}
			
			case 9: {
				((DataObserver) this.target).onNewData((DataValue) this.arg);
				return;
			}
			
			case 10: {
				((Encoder) this.target).getClass();
				throw null;
			}
			
			case 11: {
				Encoder encoder = (Encoder) this.target;
				encoder.getClass();
				encoder.getClass();
				throw null;
			}
			
			case 12: {
				EncoderCallback callback = (EncoderCallback) this.target;
				MediaFormat mediaFormat = (MediaFormat) this.arg;
				int count = Encoder.count;
				callback.onOutputConfigUpdate(new OutputConfig(mediaFormat, 14));
				return;
			}
			
			case 13: {
				EncoderCallback callback = (EncoderCallback) this.target;
				EncodedData data = (EncodedData) this.arg;
				int count = Encoder.count;
				callback.onEncodedData(data);
				return;
			}
			
			case 14: {
				((SurfaceListener) this.target).onSurface((Surface) this.arg);
				return;
			}
			
			case 15: {
				ViewTransition.a((ViewTransition) this.target, (View[]) this.arg);
				return;
			}
			
			case 16: {
				ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.target, (Typeface) this.arg);
				return;
			}
			
			case 17: {
				androidx.fragment.app.h_2 transitionInfo = (androidx.fragment.app.i_2) this.target;
				x1_2 operation = (x1_2) this.arg;
				PrefsHelper.checkParameterIsNotNull(transitionInfo, "$transitionInfo");
				PrefsHelper.checkParameterIsNotNull(operation, "$operation");
				// This runs every time; the verbose log below appears only when FragmentManager
				// logging is enabled at level 2.
				transitionInfo.a();
				if (!FragmentManager.isLoggingEnabled(2)) return;
				
				Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
				return;
			}
			
			case 19: {
				String threadName = (String) this.target;
				PolicyViolation violation = (PolicyViolation) this.arg;
				StrictPolicy policy = StrictModeDefaults.defaultPolicy;
				PrefsHelper.checkParameterIsNotNull(violation, "$violation");
				Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + threadName, violation);
				// Logging comes first, because the rethrow ends this task on whichever thread runs
				// it.
				throw violation;
			}
			
			case 20: {
				DispatchQueue.a((DispatchQueue) this.target, (Runnable) this.arg);
				return;
			}
			
			case 21: {
				ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
				Context context = (Context) this.arg;
				initializer.getClass();
				// On API 28 and above the handler comes from AsyncHandlerFactory; older versions
				// use a plain Handler. Both run on the main looper.
				Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlerFactory.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
				// Random delay added to the base 5 second wait.
				int nextInt = new Random().nextInt(Math.max(1000, 1));
				
				// nextInt gives 0 to 999, so the task runs 5000 to 5999 ms after posting.
				handler.postDelayed(new ContextTask(context, 0), nextInt + 5000);
				return;
			}
			
			case 22: {
				MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) this.target, (String[]) this.arg);
				return;
			}
			
			case 23: {
				TransactionExecutor.a((Runnable) this.target, (TransactionExecutor) this.arg);
				return;
			}
			
			case 24: {
				androidx.window.layout.b0_2 wrapper = (androidx.window.layout.b0_2) this.target;
				WindowLayoutInfo newLayoutInfo = (WindowLayoutInfo) this.arg;
				PrefsHelper.checkParameterIsNotNull(wrapper, "this$0");
				PrefsHelper.checkParameterIsNotNull(newLayoutInfo, "$newLayoutInfo");
				wrapper.c.accept(newLayoutInfo);
				return;
			}
			
			case 25: {
				JobService service = (JobInfoSchedulerService) this.target;
				JobParameters jobParameters = (JobParameters) this.arg;
				int schedulerValue = JobInfoSchedulerService.m;
				service.jobFinished(jobParameters, false);
				return;
			}
			
			case 26: {
				MainActivity activity = (MainActivity) this.target;
				com.google.firebase.crashlytics.internal.a listener = (com.google.firebase.crashlytics.internal.a) this.arg;
				CameraSession session = MainActivity.cameraHelper;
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
							// 6408 and 5121 are GL_RGBA and GL_UNSIGNED_BYTE. GL returns rows
							// bottom-up, which is why the rows are flipped.
							gl10.glReadPixels(0, 0, measuredWidth, measuredHeight, 6408, 5121, buffer);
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
				com.google.firebase.crashlytics.internal.a listener = (com.google.firebase.crashlytics.internal.a) this.arg;
				CameraSession session = MainActivity.cameraHelper;
				if (bitmap == null) {
					return;
				}
				MainActivity activity = (MainActivity) listener.n;
				activity.getClass();
				// Posts again through a Handler on the current looper, so the save runs as kind 28
				// after the UI work already queued.
				new Handler().post(new DispatchTask(28, activity, bitmap));
				return;
			}
			
			case 28: {
				MainActivity activity = (MainActivity) this.target;
				Bitmap bitmap = (Bitmap) this.arg;
				CameraSession session = MainActivity.cameraHelper;
				String path = activity.createImageFilePath();
				activity.saveBitmap(bitmap, path, activity);
				MainActivity.scanMediaFile(activity.getApplicationContext(), path);
				String box = PrefsHelper.getString(activity, "box", "advance");
				boolean mapMain2Enabled = PrefsHelper.getBoolean(activity, "map_main2", true);
				boolean mapMainEnabled = PrefsHelper.getBoolean(activity, "map_main", true);
				GoogleMap map;
				GoogleMap.OnMapLoadedCallback callback;
				
				// "advance" with map_main waits for googleMap to finish loading. "classic" with
				// map_main2 waits for googleMap2. Otherwise the overlay layout is merged at once.
				// For any other box value the method returns after the file is saved.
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
							// The cache is copied here, before line 387 turns caching off and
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
					callback = new MapLoadedSnapshotCallback(activity, bitmap);
				}
				map.setOnMapLoadedCallback(callback);
				return;
			}
			
			default: {
				CameraInstance.a((CameraInstance) this.target, (CameraParametersCallback) this.arg);
				return;
			}
		}
	}
}
