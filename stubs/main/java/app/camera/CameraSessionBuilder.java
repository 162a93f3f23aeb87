package app.camera;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import app.render.GLRenderer;

/**
 * Stand-in for the camera library's session builder (see README, "Stand-ins"). build() sets a
 * renderer that draws nothing on the view (a GLSurfaceView needs one before queueEvent), makes the
 * session, asks it to start the preview (message 1 with width and height) and reports to callback
 * whether the camera has a flash. No camera is opened.
 */
public class CameraSessionBuilder {
    public final Activity activity;
    public final GLSurfaceView view;
    public CameraListener callback;
    public int width;
    public int height;
    /** 1 front, 2 back. */
    public int cameraFacing = 2;

    public CameraSessionBuilder(Activity activity, GLSurfaceView view) {
        this.activity = activity;
        this.view = view;
    }

    public CameraSession build() {
        GLRenderer renderer = new GLRenderer(view);
        view.setRenderer(renderer);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        CameraSession session = new CameraSession(renderer, new RenderHandler(callback), cameraFacing, width, height);
        session.handler.sendMessage(session.handler.obtainMessage(1, width, height));
        callback.onGetFlashSupport(session.flashSupported);
        return session;
    }
}
