package app.recorder;

import java.util.concurrent.TimeUnit;

/**
 * Constants for {@link AudioSource}.
 */
public abstract class AudioConstants {
	
	/**
	 * Assigned in the static block, so it is not a compile-time constant and cannot serve as a
	 * case label.
	 */
	public static final int STATE_IDLE;
	
	static {
		STATE_IDLE = 0;
		// The converted value is not kept.
		TimeUnit.MILLISECONDS.toNanos(500L);
	}
}
