package app.filters;

/**
 * Stand-in for the GL filter library's adjustable filters (see README, "Stand-ins"), a plain value
 * holder. mode: 0 bilateral blur, 1 box blur, 2 gaussian blur (intensity = blur strength), 3 RGB
 * (intensity = red factor), 4 sharpen (scale = sharpness).
 */
public class AdjustFilter extends BaseFilter {
    public final int mode;
    public float intensity = 1.0F;
    public float scale;

    public AdjustFilter(int mode) {
        this.mode = mode;
        // Sharpness 0 leaves the picture as it is; the blurs sample one texel apart.
        scale = mode == 4 ? 0.0F : 1.0F;
    }
}
