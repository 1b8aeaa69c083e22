/*
 * Checks that on the volume screen a slider drag and each arrow tap send a @V: frame to the
 * connected subwoofer. It also checks that the device and the value label both end on the last
 * value.
 */
package com.galroria.hiviswans.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galroria.hiviswans.R;

import org.junit.Test;

public class HomeVolumeFragmentTest extends ScreenTest {

    @Test
    public void sliderAndArrowsSendTheVolume() {
        open(HomeVolumeFragment.class, "Sub12-01");
        int count = sub.getFrames().size();
        int v = drag(R.id.seekbar_progress, .3f, .6f);
        tap(R.id.right_img);
        tap(R.id.left_img);
        tap(R.id.left_img);
        // The drag accounts for two equal frames. Right then gives v+1, and each left tap steps
        // down one, to v and then v-1.
        assertEquals(asList(frame("@V:", v), frame("@V:", v), frame("@V:", v + 1), frame("@V:", v), frame("@V:", v - 1)), sent(count));
        assertEquals(v - 1, sub.getVolume());
        assertEquals(v - 1 + "", ((TextView) screen.findViewById(R.id.value_tv)).getText().toString());
    }
}
