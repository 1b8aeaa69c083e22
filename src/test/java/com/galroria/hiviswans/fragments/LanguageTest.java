/*
 * Drives the More menu's language choice end to end: picking a language restarts MainActivity, and
 * the tab titles and the isEnglish preference follow the choice. choose clicks the popup item
 * whose title matches, then builds the new activity from the intent the old one started, then
 * idles. titles joins the tab texts. Midway the test switches the device qualifiers to Chinese, so
 * the next plain launch shows that the saved preference, not the locale, picks English.
 */
package com.galroria.hiviswans.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ListView;

import com.galroria.hiviswans.AppTest;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LanguageTest extends AppTest {

    @Test
    public void moreMenuRestartsInTheChosenLanguageAndKeepsIt() {
        MainActivity main = startMain();
        MainActivity english = choose(main, "English");
        assertTrue(main.isFinishing());
        assertEquals("Volume Low Pass High Pass Phase EQ About ", titles(english));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isEnglish", false));

        // The phone itself is set to Chinese: a new start is in English only by the kept choice.
        RuntimeEnvironment.setQualifiers("zh");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("Volume Low Pass High Pass Phase EQ About ", titles(again));

        assertEquals("音量 低通 高通 相位 均衡 关于 ", titles(choose(again, "简体中文")));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isEnglish", true));
    }

    private MainActivity choose(MainActivity main, String language) {
        // Clears intents started earlier, so getNextStartedActivity below returns the restart
        // caused by this choice.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.more_btn).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // There is no break, so every item whose title matches is clicked, not only the first.
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals(language)) menu.performItemClick(null, i, i);
        }
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        return restarted;
    }

    private static String titles(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        StringBuilder text = new StringBuilder();
        // Each title is followed by one space, so the six tab titles give a string that ends in a
        // space, as the assertions spell out.
        for (int i = 0; i < tabs.getTabCount(); i++) text.append(tabs.getTabAt(i).getText()).append(' ');
        return text.toString();
    }
}
