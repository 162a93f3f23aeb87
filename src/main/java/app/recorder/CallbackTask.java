package app.recorder;

import android.view.View;

import audio.AudioSourceHolder;

import com.airbnb.lottie.LottieCompositionFactory;
import com.google.android.material.internal.ViewUtils;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import java.io.InputStream;

/**
 * Kinds 0 to 2 are handled in the switch. Any other kind treats arg as a CameraInstance and passes
 * flag to it.
 */
public final class CallbackTask
	implements Runnable {
	
	public final int kind;
	public final boolean flag;
	public final Object arg;
	
	public CallbackTask(int kind, Object arg, boolean flag) {
		this.kind = kind;
		this.arg = arg;
		this.flag = flag;
	}
	
	@Override
	public final void run() {
		int kind = this.kind;
		boolean flag = this.flag;
		Object arg = this.arg;
		switch (kind) {
			case 0: {
				AudioSource source = (AudioSource) ((AudioSourceHolder) arg).source;
				source.getClass();
				source.getClass();
				return;
			}
			case 1: {
				LottieCompositionFactory.k(flag, (InputStream) arg);
				return;
			}
			case 2: {
				ViewUtils.a((View) arg, flag);
				return;
			}
		}
		CameraInstance.c((CameraInstance) arg, flag);
	}
	
	/**
	 * This constructor always builds kind 1, which passes flag and the stream to
	 * LottieCompositionFactory.
	 */
	public CallbackTask(boolean flag, InputStream arg) {
		this.kind = 1;
		this.flag = flag;
		this.arg = arg;
	}
}
