/*
 * Static helpers for cutting substrings, copying trimmed text and concatenating.
 */
package util;

import android.widget.TextView;

/** The app's small string helpers. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** Cuts s from start to its length plus endDelta: (s, -2, 0) drops a 2-character "/N" suffix. */
    public static String cut(String s, int endDelta, int start) {
        // endDelta is added to the length, so it is zero or negative. For example, "abcdef" with
        // (-1, 2) gives "cde"; an end before start, or beyond the length, throws.
        return s.substring(start, s.length() + endDelta);
    }

    /** Copies the trimmed text of src into dst. */
    public static void copyTrimmedText(TextView src, TextView dst) {
        dst.setText(src.getText().toString().trim());
    }

    /**
     * String.concat throws if either a or b is null.
     */
    public static String concat(String a, String b) {
        return a.concat(b);
    }
}
