/*
 * Checks the privacy consent dialog that the connect screen shows when the server's privacy status
 * asks for it. The tests cover its two links, and show that agreeing is stored under
 * hasAgreePrivate in the default shared preferences and stops later checks, while refusing
 * finishes the app. The server's status is set before the screen opens. The server answers
 * asynchronously, so the tests wait on a dialog or a log line before asserting.
 */
package com.galroria.hiviswans.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.belbebex.rxretorfit2library.ModelListener;
import com.belbebex.rxretorfit2library.RetrofitManager;
import com.galroria.hiviswans.AppTest;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.networks.ApiService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PrivacyTest extends AppTest {
    /**
     * The exact request line the app sends to ask whether consent is needed. The test counts it in
     * the server's request log.
     */
    private static final String ASK = "GET /api/user/privacy?type=Swans-Sub";

    @Test
    public void consentDialogOpensItsLinksAndAgreeingIsKept() {
        server.setPrivacyStatus(1);
        MainActivity main = startMain();
        ConnectSubwooferActivity screen = openConnectScreen();
        AlertDialog dialog = consentDialog();
        // Each link opens a view intent that is started from the connect screen, which is where
        // opened() reads it.
        dialog.findViewById(R.id.index_tv).performClick();
        assertEquals("http://speaker-app.example/privacy/user/user.html", opened(screen));
        dialog.findViewById(R.id.index_tv2).performClick();
        assertEquals("http://speaker-app.example/privacy", opened(screen));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hasAgreePrivate", false));

        screen.findViewById(R.id.back_img).performClick();
        backToMain();
        main.findViewById(R.id.status_layout).performClick();
        openConnectScreen();
        // Reopening the screen after agreeing must not ask the server again. The round trip makes
        // sure any request the app did send has arrived, so a count of one covers only the first
        // opening. The dialog list still holds just the one dialog shown then.
        serverRoundTrip();
        assertEquals(1, server.getRequests().stream().filter(ASK::equals).count());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void statusZeroShowsNothingAndRefusingClosesTheApp() {
        MainActivity main = startMain();
        ConnectSubwooferActivity screen = openConnectScreen();
        // No status is set here. The test waits for the app's log line reporting the server's
        // answer, because an absent dialog proves nothing before that answer arrives.
        waitFor(() -> ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.startsWith("getIfShowPrivacys:")));
        assertNull(ShadowDialog.getLatestDialog());

        // Since consent was never given, the app asks again on the next opening, and this time the
        // status brings up the dialog.
        server.setPrivacyStatus(1);
        screen.findViewById(R.id.back_img).performClick();
        backToMain();
        main.findViewById(R.id.status_layout).performClick();
        screen = openConnectScreen();
        // Refusing finishes both the connect screen and the main screen and leaves the preference
        // unset.
        consentDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(screen.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hasAgreePrivate", false));
    }

    private AlertDialog consentDialog() {
        // The dialog appears only after the server answers, so this polls until one exists before
        // checking that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String opened(ConnectSubwooferActivity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Sends a request of the test's own through the app's client and waits for its answer: a
     * request the app sent before has reached the server by then.
     */
    private void serverRoundTrip() {
        // A one-element array lets the anonymous listener set the flag. Success and failure both
        // count as an answer.
        boolean[] answered = {false};
        RetrofitManager.excute(RetrofitManager.createString(ApiService.class).getAppVersionCode("probe"), new ModelListener() {
            @Override
            public void onSuccess(String text) {
                answered[0] = true;
            }

            @Override
            public void onFailed(String error) {
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
    }
}
