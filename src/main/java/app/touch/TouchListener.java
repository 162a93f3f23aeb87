package app.touch;

/**
 * The listener a TouchGLSurfaceView holds. The view handles the touch-down itself (it sends the
 * focus point to the camera session), so the listener only has to be set.
 */
public interface TouchListener {
}
