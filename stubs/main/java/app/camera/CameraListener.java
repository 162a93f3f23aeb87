package app.camera;

/**
 * Stand-in for the camera library's session listener (see README, "Stand-ins"): what a camera
 * session reports back to the app.
 */
public interface CameraListener {
    void onGetFlashSupport(boolean supported);

    void onCameraThreadFinish();
}
