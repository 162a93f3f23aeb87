package app.filters;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GL filter library's tone curve filter (see README, "Stand-ins"). It reads the
 * curves of an ACV file (big-endian shorts: version, curve count, then per curve a point count and
 * its (output, input) pairs, 0..255) and keeps them as points 0..1 (x = input, y = output).
 */
public class ToneCurveFilter extends BaseFilter {
    public final List<PointF[]> curves = new ArrayList<>();

    public ToneCurveFilter(InputStream input) throws IOException {
        DataInputStream data = new DataInputStream(input);
        data.readShort();
        int curveCount = data.readShort();
        for (int i = 0; i < curveCount; i++) {
            PointF[] points = new PointF[data.readShort()];
            for (int j = 0; j < points.length; j++) {
                float output = data.readShort() / 255.0F;
                float in = data.readShort() / 255.0F;
                points[j] = new PointF(in, output);
            }
            curves.add(points);
        }
        data.close();
    }
}
