package app.filters;

/**
 * Stand-in for the GL filter library's one-level filters (see README, "Stand-ins"), a plain value
 * holder. mode: 0 brightness, 1 contrast, 2 gamma, 3 hue, 4 luminance threshold, 5 monochrome,
 * 6 saturation, 7 solarize, 8 vibrance; level starts at that filter's default.
 */
public class LevelFilter extends BaseFilter {
    private static final float[] DEFAULT_LEVELS = {0.0F, 1.0F, 1.0F, 90.0F, 0.5F, 1.0F, 1.0F, 0.5F, 0.0F};

    public final int mode;
    public float level;

    public LevelFilter(int mode) {
        this.mode = mode;
        level = DEFAULT_LEVELS[mode];
    }
}
