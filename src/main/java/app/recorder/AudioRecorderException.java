/*
 * Abstract checked exception with no members; only its subclasses can be instantiated.
 */
package app.recorder;

public abstract class AudioRecorderException extends Exception {
}
