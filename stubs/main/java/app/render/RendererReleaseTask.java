package app.render;

/**
 * Stand-in for the GL filter library's release step, run on the GL thread (see README,
 * "Stand-ins"). Mode 1: the renderer's filter is released.
 */
public class RendererReleaseTask implements Runnable {
    public final GLRenderer renderer;
    public final int mode;

    public RendererReleaseTask(GLRenderer renderer, int mode) {
        this.renderer = renderer;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            renderer.filter.release();
        }
    }
}
