/*
 * Each constant's ordinal is its row in the filter list, with DEFAULT at 0. Inserting or
 * reordering constants anywhere but the end moves every later filter to another position in both
 * switches.
 */
package app.touch;

/**
 * The filters of the camera screen's filter list, in list order. FilterAdapter (thumbnail) and
 * ItemClickListener (the filter built) switch on the ordinal.
 */
public enum FilterType {
    DEFAULT,
    BILATERAL_BLUR,
    BOX_BLUR,
    BRIGHTNESS,
    BULGE_DISTORTION,
    CGA_COLORSPACE,
    CONTRAST,
    FILTER_GROUP_SAMPLE,
    GAMMA,
    GAUSSIAN_FILTER,
    GRAY_SCALE,
    HAZE,
    HIGHLIGHT_SHADOW,
    HUE,
    INVERT,
    LUMINANCE,
    LUMINANCE_THRESHOLD,
    MONOCHROME,
    OPACITY,
    POSTERIZE,
    RGB,
    SATURATION,
    SEPIA,
    SHARP,
    SOLARIZE,
    TONE_CURVE_SAMPLE,
    TONE,
    VIBRANCE,
    VIGNETTE,
    WHITE_BALANCE,
    ZOOM_BLUR
}
