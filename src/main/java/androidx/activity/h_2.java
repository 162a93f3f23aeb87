package androidx.activity;

import android.widget.TextView;

/** The app's small string helpers. */
public final class h_2 {
    private h_2() {
    }

    /** Cuts s from start to its length plus endDelta: (s, -2, 0) drops a 2-character "/N" suffix. */
    public static String i(String s, int endDelta, int start) {
        return s.substring(start, s.length() + endDelta);
    }

    /** Copies the trimmed text of src into dst. */
    public static void w(TextView src, TextView dst) {
        dst.setText(src.getText().toString().trim());
    }

    public static String z(String a, String b) {
        return a.concat(b);
    }
}
