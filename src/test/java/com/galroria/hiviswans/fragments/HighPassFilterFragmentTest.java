/*
 * Checks the high-pass screen of a Sub12 device: the slider, arrows and level picks send @HF:
 * frames. The arrows stay between ten and thirty, and step ten is sent as zero.
 */
package com.galroria.hiviswans.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.galroria.hiviswans.R;

import org.junit.Test;

public class HighPassFilterFragmentTest extends ScreenTest {

    @Test
    public void sliderArrowsAndLevelsSendTheHighPass() {
        open(HighPassFilterFragment.class, "Sub12-01");
        int step = slideStepAndPickLevels("@HF:", .4f, .7f);
        assertEquals(step, sub.getHighPassStep());
        assertEquals(24, sub.getHighPassDb());
    }

    @Test
    public void stepTenIsSentAsZeroAndTheArrowsStopAtTenAndThirty() {
        open(HighPassFilterFragment.class, "Sub12-01");
        assertEquals(10, progress(R.id.hz_seekbar_progress));
        int count = sub.getFrames().size();
        tap(R.id.hz_right_img);
        tap(R.id.hz_left_img);
        tap(R.id.hz_left_img);
        assertEquals(30, drag(R.id.hz_seekbar_progress, .5f, 1f));
        tap(R.id.hz_right_img);
        // Starting from 10, right gives 11, and left back to 10 is sent as 0. A further left stays
        // at 10, the drag reaches 30, and right at 30 stays there. That yields four frames, each
        // with 12.
        assertEquals(asList(frame("@HF:", 11, 12), frame("@HF:", 0, 12), frame("@HF:", 30, 12), frame("@HF:", 30, 12)), sent(count));
    }
}
