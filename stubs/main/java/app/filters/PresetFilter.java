package app.filters;

/**
 * Stand-in for the GL filter library's fixed colour filters (see README, "Stand-ins"), no values.
 * mode: 0 CGA colour space, 1 gray scale, 2 invert, 3 luminance, 4 sepia.
 */
public class PresetFilter extends BaseFilter {
    public final int mode;

    public PresetFilter(int mode) {
        this.mode = mode;
    }
}
