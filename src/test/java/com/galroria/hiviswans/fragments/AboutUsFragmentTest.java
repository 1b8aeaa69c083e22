/*
 * Clicks the phone, email and website rows of the about tab. It checks the dial intent, the
 * clipboard copy with its toast, and the view intent each row produces.
 */
package com.galroria.hiviswans.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.galroria.hiviswans.AppTest;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AboutUsFragmentTest extends AppTest {

    @Test
    public void rowsDialCopyTheAddressAndOpenTheSite() {
        MainActivity main = startMain();
        // Startup also starts the connect screen, so that intent is cleared first. Otherwise it
        // would come back as the next started activity instead of the dial intent.
        shadowOf(main).clearNextStartedActivities();
        View about = tab(main, AboutUsFragment.class).getView();

        about.findViewById(R.id.phone_layout).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        about.findViewById(R.id.email_layout).performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("feedback@vendor.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy email successfully", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.web_layout).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.vendor.example", web.getDataString());
    }
}
