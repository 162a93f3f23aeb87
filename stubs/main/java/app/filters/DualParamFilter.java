package app.filters;

/**
 * Stand-in for the GL filter library's two-value filters (see README, "Stand-ins"), a plain value
 * holder. mode: 0 haze (primary = distance, secondary = slope), 1 highlight / shadow (primary =
 * shadows, secondary = highlights), 2 white balance (primary = temperature coefficient, secondary =
 * tint / 100).
 */
public class DualParamFilter extends BaseFilter {
    public final int mode;
    public float primary;
    public float secondary;

    public DualParamFilter(int mode) {
        this.mode = mode;
        if (mode == 0) {
            primary = 0.2F;
        } else if (mode == 1) {
            primary = 1.0F;
        }
    }
}
