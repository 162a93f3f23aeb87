/*
 * Holds one static helper that appends a number and a suffix to a builder.
 */
package util;

/**
 * Small string helpers.
 */
public final class CommonUtils {

    /** Appends value and tail to sb and returns the whole text. */
    public static String appendTail(StringBuilder sb, int value, String tail) {
        // The caller's builder is changed too: with sb holding "x", value 5 and tail "m", it
        // returns "x5m", and sb now holds "x5m".
        return sb.append(value).append(tail).toString();
    }
}
