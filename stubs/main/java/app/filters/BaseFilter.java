package app.filters;

/**
 * Stand-in for the GL filter library's base filter (see README, "Stand-ins"): a plain holder of a
 * filter's values; it compiles no shader and touches no GL.
 */
public class BaseFilter {

    public BaseFilter() {
    }

    /** Frees the filter's GL objects; this one holds none. */
    public void release() {
    }
}
