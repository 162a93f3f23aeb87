package app.recorder;

/**
 * Base class for exceptions that occur in {@link AudioSource}.
 */
public abstract class AudioSourceException extends Exception {
}
