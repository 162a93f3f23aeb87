package app.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera library's session handler (see README, "Stand-ins"). It runs on the
 * main looper and records each message it gets (1 start preview, 2 stop, 3 focus at touchX /
 * touchY in width x height, 4 toggle the torch, 5 continuous focus); on 2 the session ends and
 * callback.onCameraThreadFinish() is called.
 */
public class RenderHandler extends Handler {
    public final CameraListener callback;
    public int width;
    public int height;
    public float touchX;
    public float touchY;
    /** The what of every message handled, in order. */
    public final List<Integer> messages = new ArrayList<>();

    public RenderHandler(CameraListener callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        messages.add(msg.what);
        if (msg.what == 2) {
            callback.onCameraThreadFinish();
        }
    }
}
