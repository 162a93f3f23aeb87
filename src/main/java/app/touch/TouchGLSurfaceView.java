/*
 * Sends the tap position and view size of each ACTION_DOWN touch to the camera session's render
 * handler as a message. The view registers itself as its own touch listener and always returns
 * false from onTouch.
 */
package app.touch;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import app.camera.CameraSession;
import app.camera.RenderHandler;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;

public final class TouchGLSurfaceView extends GLSurfaceView implements View.OnTouchListener {
    public TouchListener touchListener;

    public TouchGLSurfaceView(Context context) {
        super(context, null);
        setOnTouchListener(this); // this view handles its own touches
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        final int action = motionEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Nothing is sent until a TouchListener has been set. The static camera session or
                // its handler may also be null, and either null drops the touch without a message.
                if (touchListener != null) {
                    int width = v.getWidth();
                    int height = v.getHeight();
                    // forward the touch position to the camera session's render handler
                    CameraSession session = MainActivity.cameraHelper;
                    if (session != null) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        RenderHandler handler = session.handler;
                        if (handler != null) {
                            // All four fields are written before the message is sent, so the
                            // handler can read them when it handles message 3.
                            handler.width = width;
                            handler.height = height;
                            handler.touchX = x;
                            handler.touchY = y;
                            handler.sendMessage(handler.obtainMessage(3));
                        }
                    }
                }
                // Returning false leaves the event to the view's own onTouchEvent handling.
                return false;
        }
        return false;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
