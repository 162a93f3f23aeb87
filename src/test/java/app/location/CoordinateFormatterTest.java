/*
 * Checks that CoordinateFormatter.format with style 6 (MGRS) handles the Norway and Svalbard zone
 * exceptions, a southern band and the 180° meridian.
 */
package app.location;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import testsupport.AppTestCase;

public class CoordinateFormatterTest extends AppTestCase {

    @Test
    public void mgrsKeepsTheSpecialZonesTheSouthernBandsAndTheDateLineAndFallsBackOutsideUtm() {
        assertEquals("32V KN 97230 00510", CoordinateFormatter.format(60.39, 5.32, 6));
        assertEquals("33X UH 88848 18926", CoordinateFormatter.format(78.5, 10.0, 6));
        assertEquals("21C VM 38993 72650", CoordinateFormatter.format(-79.5, -60.0, 6));
        assertEquals("1N AA 66021 00000", CoordinateFormatter.format(0.0, 180.0, 6));
        // 85° N lies beyond UTM's northern limit of 84°, so plain decimal degrees come back.
        assertEquals("85.000000° N 10.000000° E", CoordinateFormatter.format(85.0, 10.0, 6));
    }
}
