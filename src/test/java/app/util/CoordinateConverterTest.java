/*
 * Checks CoordinateConverter on a point inside China, which convert shifts and gcjToWgs brings
 * back, and on a point outside China, which both methods return unchanged.
 */
package app.util;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CoordinateConverterTest {

    @Test
    public void gpsPointInChinaShiftsToMapDatumAndBack() {
        Double[] gcj = CoordinateConverter.convert(120.15, 30.28);
        double dLon = gcj[0] - 120.15, dLat = gcj[1] - 30.28;
        assertTrue("east by about 450 m: " + dLon, dLon > 0.004 && dLon < 0.006);
        assertTrue("south by about 250 m: " + dLat, dLat < -0.002 && dLat > -0.003);
        Double[] wgs = CoordinateConverter.gcjToWgs(gcj[0], gcj[1]);
        // The tolerance of 3e-5 degrees, about 3 m, allows the reverse step to miss the starting
        // point slightly.
        assertEquals(120.15, wgs[0], 3e-5);
        assertEquals(30.28, wgs[1], 3e-5);
    }

    @Test
    public void pointsOutsideChinaStay() {
        assertArrayEquals(new Double[]{2.35, 48.85}, CoordinateConverter.convert(2.35, 48.85));
        assertArrayEquals(new Double[]{2.35, 48.85}, CoordinateConverter.gcjToWgs(2.35, 48.85));
    }
}
