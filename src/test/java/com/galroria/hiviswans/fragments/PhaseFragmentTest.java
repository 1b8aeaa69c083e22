/*
 * Checks that the phase screen's slider, its arrows and its three preset labels each send a @PH:
 * frame. The presets send 0, 90 and 180 in that order, so the subwoofer ends at 180.
 */
package com.galroria.hiviswans.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.galroria.hiviswans.R;

import org.junit.Test;

public class PhaseFragmentTest extends ScreenTest {

    @Test
    public void sliderArrowsAndPresetsSendThePhase() {
        open(PhaseFragment.class, "Sub12-01");
        int count = sub.getFrames().size();
        int p = drag(R.id.hz_seekbar_progress, .5f, .7f);
        tap(R.id.hz_right_img);
        tap(R.id.hz_left_img);
        tap(R.id.hz_left_img);
        tap(R.id.level_one_tv);
        tap(R.id.level_two_tv);
        tap(R.id.level_three_tv);
        // The drag gives two equal frames before the arrow steps.
        assertEquals(asList(frame("@PH:", p), frame("@PH:", p), frame("@PH:", p + 1), frame("@PH:", p), frame("@PH:", p - 1),
                frame("@PH:", 0), frame("@PH:", 90), frame("@PH:", 180)), sent(count));
        assertEquals(180, sub.getPhase());
    }
}
