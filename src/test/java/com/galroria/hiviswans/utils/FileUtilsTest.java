/*
 * Pins FileUtils' rounding helpers and the shape and input limits of the EQ curve from
 * getEqPoints; each table row pairs an input with its expected result.
 */
package com.galroria.hiviswans.utils;

import static com.galroria.hiviswans.utils.FileUtils.getEqPoints;
import static com.galroria.hiviswans.utils.FileUtils.getKeepLastOneNumberAfterLittlePoint;
import static com.galroria.hiviswans.utils.FileUtils.getKeepLastOneNumberAfterLittlePoint2;
import static com.galroria.hiviswans.utils.FileUtils.getKeepLastZeroNumberAfterLittlePoint2;
import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void roundingFollowsTheDocumentedRules() {
        // A tie at the second decimal rounds down, so 1.25 gives 1.2, and 1.259 also gives 1.2,
        // while 1.26 gives 1.3. Negatives round by size, so -3.46 gives -3.5 and -0.96 gives -1.
        float[][] oneDecimal = {{1.26f, 1.3f}, {1.25f, 1.2f}, {1.259f, 1.2f}, {9.96f, 10f}, {-0.96f, -1f}, {-3.46f, -3.5f}, {7f, 7f}};
        for (float[] c : oneDecimal) assertEquals(c[1], getKeepLastOneNumberAfterLittlePoint2(c[0]), 0);
        // Whole rounding sends 2.5 down to 2 but 2.6 up to 3, and it sends -0.7 to -1.
        float[][] whole = {{2.6f, 3f}, {2.5f, 2f}, {-2.7f, -3f}, {-0.7f, -1f}, {55.7f, 56f}};
        for (float[] c : whole) assertEquals(c[1], getKeepLastZeroNumberAfterLittlePoint2(c[0]), 0);
        // The string form gives 2.2 for 2.25 but 2.8 for 2.75, and it keeps one decimal on 0.
        assertEquals("2.2", getKeepLastOneNumberAfterLittlePoint(2.25f));
        assertEquals("2.8", getKeepLastOneNumberAfterLittlePoint(2.75f));
        assertEquals("-3.5", getKeepLastOneNumberAfterLittlePoint(-3.5f));
        assertEquals("0.0", getKeepLastOneNumberAfterLittlePoint(0f));
    }

    @Test
    public void eqCurveDipsByTheBoostAtTheBandAndClampsItsInputs() {
        // 100 Hz lies at point 146 of 512 over 0..350 Hz.
        List<Entry> cut = getEqPoints(100, 700, 0.7f, 6 * 0.118f);
        assertEquals(512, cut.size());
        assertEquals(350, cut.get(511).getX(), 0.001);
        assertEquals(-6, cut.get(146).getY(), 0.1);
        assertEquals(0, cut.get(0).getY(), 0.01);
        assertEquals(3, getEqPoints(100, 700, 0.7f, -3 * 0.118f).get(146).getY(), 0.1);

        // Each row holds an input, then the value it must clamp to: frequency to 10..320, Q to
        // 0.1..10, and the last argument to -12..6. Both curves must agree at point 300.
        float[][] clamped = {{400, 1, 1, 320, 1, 1}, {5, 1, 1, 10, 1, 1}, {100, 20, 1, 100, 10, 1},
                {100, 0, 1, 100, 0.1f, 1}, {100, 1, 9, 100, 1, 6}, {100, 1, -20, 100, 1, -12}};
        for (float[] c : clamped) {
            assertEquals(getEqPoints(c[3], 700, c[4], c[5]).get(300).getY(), getEqPoints(c[0], 700, c[1], c[2]).get(300).getY(), 0);
        }
    }
}
