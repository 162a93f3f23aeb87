/*
 * Each queued task gets its own new EGL context, made current on the main thread and destroyed
 * afterwards, so nothing GL-side carries over between tasks; a device's GLSurfaceView instead runs
 * events on its GL thread with one lasting context.
 */
package app.render;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Stand-in for the GL host under Robolectric (see README, "Stand-ins"). Robolectric has no EGL or
 * GL, so a GLSurfaceView's GL thread never runs its queued events. This shadow runs each
 * queueEvent task on the main looper, with an EGL context current on that thread while it runs
 * (made by the test-side com.google.android.gles_jni.EGLImpl, whose GL10 glReadPixels gives a
 * plain frame of FRAME_COLOR). Use it with {@code @Config(shadows = ShadowGLHost.class)}.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLHost extends ShadowGLSurfaceView {
    /** The colour (ARGB) of every pixel of the frame glReadPixels gives. */
    public static final int FRAME_COLOR = 0xFF3F6E8C;

    @Implementation
    protected void queueEvent(final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                egl.eglInitialize(display, null);
                EGLContext context = egl.eglCreateContext(display, null, EGL10.EGL_NO_CONTEXT, null);
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, context);
                try {
                    event.run();
                } finally {
                    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    egl.eglDestroyContext(display, context);
                }
            }
        });
    }
}
