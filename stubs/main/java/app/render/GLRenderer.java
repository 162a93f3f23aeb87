package app.render;

import android.opengl.GLSurfaceView;

import app.filters.BaseFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL filter library's camera renderer (see README, "Stand-ins"). It draws
 * nothing; it keeps the view it renders on and the filter in use with its values.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
    public final GLSurfaceView surfaceView;
    /** The filter in use; a plain BaseFilter until one is chosen. */
    public BaseFilter filter = new BaseFilter();

    public GLRenderer(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
