package app.filters;

/**
 * Stand-in for the GL filter library's zoom blur (see README, "Stand-ins"), no values.
 */
public class ZoomBlurFilter extends BaseFilter {
}
