package com.galroria.hiviswans.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.galroria.hiviswans.R;

import org.junit.Test;

public class LowPassFilterFragmentTest extends ScreenTest {

    @Test
    public void sliderArrowsAndLevelsSendTheLowPass() {
        open(LowPassFilterFragment.class, "Sub12-01");
        int count = sub.getFrames().size();
        int hz = drag(R.id.hz_seekbar_progress, .5f, .8f);
        tap(R.id.hz_right_img);
        tap(R.id.hz_left_img);
        tap(R.id.hz_left_img);
        tap(R.id.level_one_layout);
        tap(R.id.level_two_layout);
        tap(R.id.level_three_layout);
        tap(R.id.level_four_layout);
        assertEquals(asList(frame("@LF:", hz, 12), frame("@LF:", hz, 12), frame("@LF:", hz + 1, 12), frame("@LF:", hz, 12),
                frame("@LF:", hz - 1, 12), frame("@LF:", hz - 1, 6), frame("@LF:", hz - 1, 12), frame("@LF:", hz - 1, 18),
                frame("@LF:", hz - 1, 24)), sent(count));
        assertEquals(hz - 1, sub.getLowPassHz());
        assertEquals(24, sub.getLowPassDb());
    }
}
