/*
 * Launches the main screen and checks its startup state: six tabs with fixed first and last
 * labels, the status text shown while nothing is connected, and that startup also starts the
 * connect screen. It then sends a full back key press and checks that leaving waits on the
 * confirmation dialog.
 */
package com.galroria.hiviswans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galroria.hiviswans.activitys.ConnectSubwooferActivity;
import com.galroria.hiviswans.activitys.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void startShowsSixTabsAndTheStatusThenBackAsksBeforeLeaving() {
        MainActivity main = startMain();

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("音量", tabs.getTabAt(0).getText().toString());
        assertEquals("关于", tabs.getTabAt(5).getText().toString());
        assertEquals("未连接", ((TextView) main.findViewById(R.id.status_tv1)).getText().toString());
        assertEquals(ConnectSubwooferActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The down and up events together make one back press. The activity stays alive while the
        // dialog shows and only starts finishing after the dialog's positive button is clicked.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(main.isFinishing());
    }
}
