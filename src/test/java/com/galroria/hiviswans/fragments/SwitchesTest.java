/*
 * Checks that disconnecting the only connected subwoofer from the connect screen leaves every
 * control tab's switch unchecked and disabled, with its mask shown. First the test turns on the
 * other four tabs' switches. It then reaches the connect screen through the status bar,
 * disconnects the first connected row, confirms, and returns to the main screen.
 */
package com.galroria.hiviswans.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.ConnectSubwooferActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class SwitchesTest extends ScreenTest {

    @Test
    public void disconnectingTheLastDeviceTurnsEverySwitchOffAndDisablesIt() {
        open(HomeVolumeFragment.class, "Sub12-01");
        List<Class<? extends BaseFragment>> types = Arrays.asList(HomeVolumeFragment.class, LowPassFilterFragment.class,
                HighPassFilterFragment.class, PhaseFragment.class, ParametricEqFragment.class);
        // subList(1, 5) is every type but the volume screen, whose switch open has already turned
        // on.
        for (Class<? extends BaseFragment> type : types.subList(1, 5)) {
            tab(main, type).getView().findViewById(R.id.switch_view).performClick();
        }
        main.findViewById(R.id.status_layout).performClick();
        ConnectSubwooferActivity connect = openConnectScreen();
        RecyclerView connected = connect.findViewById(R.id.connected_recycler_view);
        connected.getChildAt(0).findViewById(R.id.disconnect_img).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        connect.findViewById(R.id.back_img).performClick();
        backToMain();

        assertFalse(sub.isConnected());
        // All five tabs are checked, including those switched on above.
        for (Class<? extends BaseFragment> type : types) {
            View view = tab(main, type).getView();
            Switch switchView = view.findViewById(R.id.switch_view);
            assertFalse(switchView.isChecked());
            assertFalse(switchView.isEnabled());
            assertEquals(View.VISIBLE, view.findViewById(R.id.mask_view).getVisibility());
        }
        // The volume slider itself is disabled too, not only covered by the mask.
        assertFalse(screen.findViewById(R.id.seekbar_progress).isEnabled());
    }
}
