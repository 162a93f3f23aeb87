/*
 * format turns one latitude/longitude pair into text by style. Hemispheres come from the signs:
 * styles 1 and 3 to 5 print absolute values with N/S and E/W, while styles 0 and 2 keep the signs.
 * The minute and second styles first round one scaled integer and then split it, so a value never
 * shows 60 minutes or 60 seconds. MGRS projects to UTM and then derives the grid letters from the
 * zone and the 100 km square.
 */
package app.location;

import android.location.Location;

import java.util.Locale;

/**
 * Keeps the last location fix and writes a latitude/longitude pair in one of the seven styles the
 * template screens list: 0 decimal, 1 decimal degrees, 2 decimal micro-degrees, 3 decimal minutes,
 * 4 degrees minutes seconds, 5 decimal minutes seconds, 6 MGRS.
 */
public final class CoordinateFormatter {

    /** The last fix the camera screen received; the template screens start from it. */
    public static Location lastLocation;

    private static final String BANDS = "CDEFGHJKLMNPQRSTUVWX";
    /**
     * 100 km column letters; the set used repeats every three zones.
     */
    private static final String[] COLUMN_SETS = {"ABCDEFGH", "JKLMNPQR", "STUVWXYZ"};
    /**
     * 100 km row letters, cycling every 20 rows of 100 km of northing.
     */
    private static final String ROWS = "ABCDEFGHJKLMNPQRSTUV";

    private CoordinateFormatter() {
    }

    public static String format(double lat, double lng, int style) {
        // Zero counts as north and east.
        String ns = lat >= 0 ? "N" : "S";
        String ew = lng >= 0 ? "E" : "W";
        switch (style) {
            case 1:
                // 28.612912° N 77.229510° E
                return String.format(Locale.US, "%.6f° %s %.6f° %s", Math.abs(lat), ns, Math.abs(lng), ew);
            case 2:
                // Whole micro-degrees: 28612912, 77229510
                return Math.round(lat * 1e6) + ", " + Math.round(lng * 1e6);
            case 3:
                // 28° 36.7747' N 77° 13.7706' E
                return decimalMinutes(lat) + " " + ns + " " + decimalMinutes(lng) + " " + ew;
            case 4:
                // 28° 36' 46" N 77° 13' 46" E
                return degMinSec(lat, 0) + " " + ns + " " + degMinSec(lng, 0) + " " + ew;
            case 5:
                // 28° 36' 46.48" N 77° 13' 46.24" E
                return degMinSec(lat, 2) + " " + ns + " " + degMinSec(lng, 2) + " " + ew;
            case 6:
                return mgrs(lat, lng);
            default:
                // Lat 28.612912 Long 77.229510
                return String.format(Locale.US, "Lat %.6f Long %.6f", lat, lng);
        }
    }

    private static String decimalMinutes(double value) {
        // Works in ten-thousandths of a minute (600000 per degree): 28.612912 × 600000 rounds to
        // 17167747, giving 28 degrees and 367747 / 10000 = 36.7747 minutes.
        long tenThousandths = Math.round(Math.abs(value) * 600000);
        return (tenThousandths / 600000) + "° " + String.format(Locale.US, "%.4f", (tenThousandths % 600000) / 10000.0) + "'";
    }

    private static String degMinSec(double value, int decimals) {
        // Any non-zero decimals uses hundredths of a second, so only 0 and 2 print exact digits.
        long scale = decimals == 0 ? 1 : 100;
        // Worked for 28.612912 with 0 decimals: the total is 103006 seconds, which splits into 28
        // degrees (100800), 36 minutes (2160) and 46 seconds.
        long total = Math.round(Math.abs(value) * 3600 * scale);
        long degrees = total / (3600 * scale);
        long minutes = total % (3600 * scale) / (60 * scale);
        double seconds = total % (60 * scale) / (double) scale;
        return degrees + "° " + minutes + "' " + String.format(Locale.US, "%." + decimals + "f", seconds) + "\"";
    }

    /** MGRS at 1 m (e.g. "43R GM 21930 65790") from a WGS84 UTM projection; UTM covers 80° S to 84° N. */
    private static String mgrs(double lat, double lng) {
        // Outside UTM's range the decimal-degrees style is returned instead.
        if (lat < -80 || lat > 84) {
            return format(lat, lng, 1);
        }
        // 180° E is the same meridian as 180° W, so it falls in zone 1.
        if (lng >= 180) {
            lng -= 360;
        }
        // Example: 77.22951 gives floor(257.22951 / 6) + 1 = 43.
        int zone = (int) Math.floor((lng + 180) / 6) + 1;
        // These are the UTM exceptions: zone 32 is widened over southwest Norway, and zones 31,
        // 33, 35 and 37 cover Svalbard above 72° N.
        if (lat >= 56 && lat < 64 && lng >= 3 && lng < 12) {
            zone = 32;
        } else if (lat >= 72) {
            if (lng >= 0 && lng < 9) {
                zone = 31;
            } else if (lng >= 9 && lng < 21) {
                zone = 33;
            } else if (lng >= 21 && lng < 33) {
                zone = 35;
            } else if (lng >= 33 && lng < 42) {
                zone = 37;
            }
        }
        double a = 6378137.0;
        double f = 1 / 298.257223563;
        double k0 = 0.9996;
        double e2 = f * (2 - f);
        double ep2 = e2 / (1 - e2);
        double phi = Math.toRadians(lat);
        // The zone's central meridian: zone 43 gives 42 × 6 − 180 + 3 = 75°.
        double lambda0 = Math.toRadians((zone - 1) * 6 - 180 + 3);
        double sin = Math.sin(phi);
        double cos = Math.cos(phi);
        double n = a / Math.sqrt(1 - e2 * sin * sin);
        double t = Math.tan(phi) * Math.tan(phi);
        double c = ep2 * cos * cos;
        double aa = cos * (Math.toRadians(lng) - lambda0);
        double e4 = e2 * e2;
        double e6 = e4 * e2;
        // Meridian arc length from the equator to the latitude, as a series in the eccentricity.
        double m = a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - (35 * e6 / 3072) * Math.sin(6 * phi));
        // Scaled by k0 and offset by the 500000 m false easting so that no easting in the zone is
        // negative.
        double easting = k0 * n * (aa + (1 - t + c) * Math.pow(aa, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(aa, 5) / 120) + 500000;
        double northing = k0 * (m + n * Math.tan(phi) * (aa * aa / 2
                + (5 - t + 9 * c + 4 * c * c) * Math.pow(aa, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(aa, 6) / 720));
        if (lat < 0) {
            // The southern hemisphere adds the 10000000 m false northing.
            northing += 10000000;
        }
        // Example: (28.61 + 80) / 8 = 13.58 gives index 13, band R; 84° N gives index 20, clamped
        // to X, so X spans 72° to 84°.
        char band = BANDS.charAt(Math.min((int) Math.floor((lat + 80) / 8), BANDS.length() - 1));
        long e = (long) Math.floor(easting);
        long nn = (long) Math.floor(northing);
        // Zone 43 uses set 0; an easting of 721930 is in the seventh 100 km column, which is index
        // 6, letter G.
        char column = COLUMN_SETS[(zone - 1) % 3].charAt((int) (e / 100000) - 1);
        // Even zones shift the row letters by 5; a northing of 3165790 in zone 43 gives 31 mod 20
        // = 11, letter M.
        char row = ROWS.charAt((int) ((nn / 100000 + (zone % 2 == 0 ? 5 : 0)) % 20));
        // The digits within the 100 km square are zero-padded to five, which gives the one-metre
        // precision.
        return String.format(Locale.US, "%d%c %c%c %05d %05d", zone, band, column, row, e % 100000, nn % 100000);
    }
}
