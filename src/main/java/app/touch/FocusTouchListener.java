/*
 * Carries only a mode number and has no methods, because the view performs the focus itself.
 */
package app.touch;

/**
 * The camera view's touch listener; mode 5: tap to focus (the focus message is sent by
 * TouchGLSurfaceView.onTouch).
 */
public final class FocusTouchListener implements TouchListener {
    public final int mode;

    public FocusTouchListener(int mode) {
        this.mode = mode;
    }
}
