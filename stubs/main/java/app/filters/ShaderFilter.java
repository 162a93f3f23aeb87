package app.filters;

/**
 * Stand-in for the GL filter library's shader effects (see README, "Stand-ins"), no values.
 * mode: 0 toon, 1 vignette.
 */
public class ShaderFilter extends BaseFilter {
    public final int mode;

    public ShaderFilter(int mode) {
        this.mode = mode;
    }
}
