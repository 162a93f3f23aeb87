package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Maps (see README, "Stand-ins"): a plain view that holds one GoogleMap and
 * hands it to getMapAsync callbacks on the main thread, and keeps the last lifecycle call it was
 * given. Nothing is drawn.
 */
public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The last lifecycle call forwarded by the screen: "create", "start", "resume", "pause", "stop" or "destroy". */
    public String lifecycle;

    /**
     * Only records the name, doing none of the SDK's map setup or teardown.
     */
    public void onCreate(Bundle savedInstanceState) {
        lifecycle = "create";
    }

    public void onStart() {
        lifecycle = "start";
    }

    public void onResume() {
        lifecycle = "resume";
    }

    public void onPause() {
        lifecycle = "pause";
    }

    public void onStop() {
        lifecycle = "stop";
    }

    public void onDestroy() {
        lifecycle = "destroy";
    }

    /**
     * Callable from any thread here; the SDK demands the main thread.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** The map this view hands out. */
    public GoogleMap getMap() {
        return map;
    }
}
