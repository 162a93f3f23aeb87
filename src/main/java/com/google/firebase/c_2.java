package com.google.firebase;

import app.touch.TouchListener;

/**
 * The camera view's touch listener; mode 5: tap to focus (the focus message is sent by
 * TouchGLSurfaceView.onTouch).
 */
public final class c_2 implements TouchListener {
    public final int mode;

    public c_2(int mode) {
        this.mode = mode;
    }
}
