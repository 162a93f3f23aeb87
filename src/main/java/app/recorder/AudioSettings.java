/*
 * Immutable value holding four int audio parameters, with value-based equality, hashing and a
 * readable string form. Two instances are equal exactly when all four fields match, and hashCode
 * mixes those same four fields so equal instances hash alike.
 */
package app.recorder;

import util.CommonUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Audio source type, sample rate, channel count and audio format.
 */
public final class AudioSettings {
	
	/**
	 * Ordered highest rate first; the wrapper is read-only, so add or remove calls throw
	 * UnsupportedOperationException.
	 */
	public static final List<Integer> SUPPORTED_SAMPLE_RATES =
		Collections.unmodifiableList(
			Arrays.asList(48000, 44100, 22050, 11025, 8000, 4800));
	
	public final int audioSource;
	
	public final int sampleRate;
	
	public final int channelCount;
	
	public final int audioFormat;
	
	public AudioSettings(int audioSource, int sampleRate, int channelCount, int audioFormat) {
		this.audioSource = audioSource;
		this.sampleRate = sampleRate;
		this.channelCount = channelCount;
		this.audioFormat = audioFormat;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof AudioSettings) {
			AudioSettings other = (AudioSettings) o;
			return audioSource == other.audioSource
				&& sampleRate == other.sampleRate
				&& channelCount == other.channelCount
				&& audioFormat == other.audioFormat;
		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		// Each step XORs in one field and multiplies by 1000003, with int overflow wrapping; any
		// field added to equals must be mixed in here too.
		return (((audioSource ^ 0xf4243) * 1000003 ^ sampleRate) * 1000003 ^ channelCount) * 1000003 ^ audioFormat;
	}
	
	@Override
	public final String toString() {
		return CommonUtils.appendTail(new StringBuilder("AudioSettings{audioSource=").append(audioSource)
			.append(", sampleRate=").append(sampleRate)
			.append(", channelCount=").append(channelCount)
			.append(", audioFormat="), audioFormat, "}");
	}
}
