/*
 * Abstract base type whose only state is a public, mutable int size.
 */
package app.recorder;

public abstract class AudioChunk {
	
	public int size;
}
