package com.galroria.hiviswans.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.galroria.hiviswans.AppTest;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.MainActivity;
import com.galroria.hiviswans.standins.SubwooferStandIn;

import java.util.ArrayList;
import java.util.List;

/** A control screen with a subwoofer connected and the screen's switch turned on by the user. */
public abstract class ScreenTest extends AppTest {
    protected SubwooferStandIn sub;
    protected MainActivity main;
    protected View screen;

    protected void open(Class<? extends Fragment> type, String device) {
        sub = subwoofer(device, "00:11:22:33:44:01");
        main = connectedMain(device);
        screen = tab(main, type).getView();
        tap(R.id.switch_view);
        assertEquals(View.GONE, screen.findViewById(R.id.mask_view).getVisibility());
    }

    protected int id(String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    /** Taps an enabled view and lets the app's delays after it pass. */
    protected void tap(int id) {
        View view = screen.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        idle(600);
    }

    /** Touches a slider at one point of its width, drags to another, lifts; returns where it rests. */
    protected int drag(int id, float from, float to) {
        SeekBar bar = screen.findViewById(id);
        touch(bar, MotionEvent.ACTION_DOWN, from);
        touch(bar, MotionEvent.ACTION_MOVE, to);
        touch(bar, MotionEvent.ACTION_UP, to);
        idle(600);
        return bar.getProgress();
    }

    private static void touch(SeekBar bar, int action, float at) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at * bar.getWidth(), bar.getHeight() / 2f, 0));
    }

    /**
     * On a filter screen: drags the Hz slider, taps right, left, left and the four dB levels, checks
     * the frames each sends and returns the value the slider rests on.
     */
    protected int slideStepAndPickLevels(String head, float from, float to) {
        int count = sub.getFrames().size();
        int v = drag(R.id.hz_seekbar_progress, from, to);
        tap(R.id.hz_right_img);
        tap(R.id.hz_left_img);
        tap(R.id.hz_left_img);
        tap(R.id.level_one_layout);
        tap(R.id.level_two_layout);
        tap(R.id.level_three_layout);
        tap(R.id.level_four_layout);
        assertEquals(asList(frame(head, v, 12), frame(head, v, 12), frame(head, v + 1, 12), frame(head, v, 12),
                frame(head, v - 1, 12), frame(head, v - 1, 6), frame(head, v - 1, 12), frame(head, v - 1, 18),
                frame(head, v - 1, 24)), sent(count));
        return v - 1;
    }

    protected int progress(int id) {
        return ((SeekBar) screen.findViewById(id)).getProgress();
    }

    /** The frames the device received after the first count. */
    protected List<String> sent(int count) {
        return new ArrayList<>(sub.getFrames().subList(count, sub.getFrames().size()));
    }

    protected static String frame(String head, int... values) {
        StringBuilder text = new StringBuilder(head);
        for (int value : values) text.append(value).append(',');
        return text.append("aa").toString();
    }
}
