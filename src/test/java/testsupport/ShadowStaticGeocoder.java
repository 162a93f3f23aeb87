/*
 * Robolectric shadow for Geocoder whose answers come from static fields, so they reach every
 * Geocoder instance the app creates. getFromLocation fails when offline is set; otherwise it
 * records the calling thread in lastThread and returns the first maxResults entries of addresses.
 * Nothing here resets the fields, so a test has to clear them or they carry into the next test.
 */
package testsupport;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Geocoder for tests: every Geocoder the app makes answers with the same addresses (the app makes
 * a new Geocoder at each lookup, so per-instance results could not be set).
 */
@Implements(Geocoder.class)
public class ShadowStaticGeocoder {
    public static final List<Address> addresses = new ArrayList<>();
    /** When set, every lookup fails as it does with no network. */
    public static boolean offline;
    /** The thread that made the last lookup. */
    public static Thread lastThread;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (offline) {
            throw new IOException("grpc failed");
        }
        // Set only after the offline check, so a failed lookup keeps the thread of the last
        // successful one.
        lastThread = Thread.currentThread();
        // Returns a copy, so callers cannot change the shared list: with three addresses and
        // maxResults 1 the result holds only the first, and a negative maxResults makes subList
        // throw.
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }
}
