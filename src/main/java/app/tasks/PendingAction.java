/*
 * Holds a step and its data so it can be queued and run later on the GL thread; only kind 6 does
 * anything, and every other kind does nothing.
 */
package app.tasks;

import app.filters.BaseFilter;
import app.render.GLRenderer;

/**
 * A step queued on the GL thread; kind tells which. 6: target is the GLRenderer, arg the new
 * BaseFilter: the old filter is released, the new one set and a frame requested.
 */
public final class PendingAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public PendingAction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                GLRenderer renderer = (GLRenderer) target;
                // The old filter is released while it is still referenced, before the field moves
                // to the new one.
                renderer.filter.release();
                renderer.filter = (BaseFilter) arg;
                // Asks the surface for a new frame so the swap becomes visible.
                renderer.surfaceView.requestRender();
                break;
        }
    }
}
