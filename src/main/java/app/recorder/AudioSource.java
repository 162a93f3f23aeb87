package app.recorder;

import common.CustomTabsHolder;

import encoder.InputBuffer;

import java.util.concurrent.Executor;

/**
 * DispatchTask kind 0 calls onData only with non-null buffers.
 */
public abstract class AudioSource {
	public long startTime;
	public Executor executor;
	public CustomTabsHolder callback;
	
	public abstract void onData(InputBuffer audioData);
	
	public abstract void setState(int state);
	
	public abstract void release();
	
	public abstract void stop();
}
