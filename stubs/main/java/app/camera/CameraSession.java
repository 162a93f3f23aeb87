package app.camera;

import app.render.GLRenderer;

/**
 * Stand-in for the camera library's running camera session (see README, "Stand-ins"). It opens no
 * camera: it holds the renderer that keeps the chosen filter, the handler that takes the app's
 * messages, and the lens and preview size it was built with.
 */
public class CameraSession {
    public GLRenderer renderer;
    public RenderHandler handler;
    /** Whether the camera has a flash; no camera is opened here, so false unless a test sets it. */
    public boolean flashSupported;
    public final int cameraFacing;
    public final int width;
    public final int height;

    public CameraSession(GLRenderer renderer, RenderHandler handler, int cameraFacing, int width, int height) {
        this.renderer = renderer;
        this.handler = handler;
        this.cameraFacing = cameraFacing;
        this.width = width;
        this.height = height;
    }
}
