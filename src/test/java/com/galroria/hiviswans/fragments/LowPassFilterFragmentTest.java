/*
 * Runs the shared filter-screen sequence with @LF: frames. It then checks that the subwoofer keeps
 * the last Hz value and 24 dB, the level the sequence taps last.
 */
package com.galroria.hiviswans.fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LowPassFilterFragmentTest extends ScreenTest {

    @Test
    public void sliderArrowsAndLevelsSendTheLowPass() {
        open(LowPassFilterFragment.class, "Sub12-01");
        int hz = slideStepAndPickLevels("@LF:", .5f, .8f);
        assertEquals(hz, sub.getLowPassHz());
        assertEquals(24, sub.getLowPassDb());
    }
}
