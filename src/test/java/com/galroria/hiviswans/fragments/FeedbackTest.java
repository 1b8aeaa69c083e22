/*
 * Drives the feedback dialog opened from the about tab: choosing a type from a popup menu, adding
 * up to three images from the gallery or camera, deleting them, and committing. Each test then
 * checks the toast and what the test server received. The fields main and dialog are set by
 * openFeedback and read by every dialog helper, so it has to run first. commit() clears toasts and
 * waits for the next one, so each result is the toast that commit produced. The last test calls
 * isMobileNo directly with accepted and rejected numbers.
 */
package com.galroria.hiviswans.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galroria.hiviswans.AppTest;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.stream.Collectors;

public class FeedbackTest extends AppTest {
    private MainActivity main;
    private AlertDialog dialog;

    @Test
    public void feedbackWithImagesIsUploadedAndCommitted() throws Exception {
        openFeedback();
        gallery(image("a.png"), image("b.png"));
        // Two picked images take two of the three places, so the count reads used over limit as
        // 2/3.
        assertEquals("2/3", count());

        addCell().performClick();
        pick("拍照");
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes nothing here, so the test puts content itself at the file named by
        // the output URI, under external storage.
        Files.write(new File(Environment.getExternalStorageDirectory(), shot.getLastPathSegment()).toPath(), "shot".getBytes());
        // Tapping the add cell again opens the menu once more. After the camera result fills the
        // third place there is no add cell, and the pick below uses this still-open menu to check
        // the limit toast.
        addCell().performClick();
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle(100);
        assertEquals("3/3", count());
        assertNull(addCell());
        pick("相册");
        assertEquals(main.getString(R.string.max_limit_tip), ShadowToast.getTextOfLatestToast());

        // While the add cell is hidden, the first cell is a.png. Deleting it leaves b.png and the
        // photo and brings the add cell back.
        cells().getChildAt(0).findViewById(R.id.delete_img).performClick();
        idle(100);
        assertEquals("2/3", count());
        assertNotNull(addCell());

        fill("关于产品", "13812345678", "没有声音");
        assertEquals(main.getString(R.string.commit_success), commit());
        assertFalse(dialog.isShowing());
        Map<String, byte[]> uploads = server.getUploads();
        // Only the two remaining images are uploaded. The imgs field lists their URLs joined by
        // commas, in the order of the uploads map.
        assertEquals(2, uploads.size());
        assertArrayEquals("b.png".getBytes(), uploads.get("b.png"));
        assertArrayEquals("shot".getBytes(), uploads.get(shot.getLastPathSegment()));
        JSONObject feedback = new JSONObject(server.getFeedbacks().get(0));
        assertEquals(uploads.keySet().stream().map(name -> "http://subwoofer-api.example/api/uploads/" + name)
                .collect(Collectors.joining(",")), feedback.getString("imgs"));
        // Picking this type sends feedbackType 2, while the type picked in the failure test sends
        // 1.
        assertEquals("13812345678 2 没有声音", feedback.getString("telNum") + " " + feedback.get("feedbackType") + " " + feedback.getString("feedbackContent"));
    }

    @Test
    public void commitNeedsATypeAMobileNumberAndAText() {
        openFeedback();
        fill(null, "13812345678", "没有声音");
        // With no type chosen, commit gives the type tip. A ten-digit number, and then an empty
        // text, each give the input tip; the type picked by the second fill is still set for the
        // third.
        assertEquals(main.getString(R.string.no_feeback_type_tip), commit());
        fill("关于App", "1381234567", "没有声音");
        assertEquals(main.getString(R.string.no_inputed_tip), commit());
        fill(null, "13812345678", "");
        assertEquals(main.getString(R.string.no_inputed_tip), commit());
        // None of the rejected commits sent a POST, and the dialog stays open.
        assertTrue(server.getRequests().stream().noneMatch(request -> request.startsWith("POST")));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void failuresKeepTheDialogAndAFeedbackWithoutImagesSkipsTheUpload() throws Exception {
        openFeedback();
        fill("关于App", "13812345678", "没有声音");
        server.setFailing(true);
        // With the server failing, a feedback without images fails at the commit. With one image
        // it fails earlier, at the upload, so images are uploaded before the feedback is
        // committed.
        assertEquals(main.getString(R.string.commit_fail), commit());
        gallery(image("a.png"));
        assertEquals(main.getString(R.string.upload_fail), commit());
        assertTrue(dialog.isShowing());

        server.setFailing(false);
        // With one image, the add cell is at position 0 and the image at 1. Removing the image
        // gives a feedback with no imgs field and no upload.
        cells().getChildAt(1).findViewById(R.id.delete_img).performClick();
        idle(100);
        assertEquals(main.getString(R.string.commit_success), commit());
        assertFalse(dialog.isShowing());
        assertTrue(server.getUploads().isEmpty());
        JSONObject feedback = new JSONObject(server.getFeedbacks().get(0));
        assertFalse(feedback.has("imgs"));
        assertEquals(1, feedback.getInt("feedbackType"));
    }

    @Test
    public void mobileNumbersAreAListedPrefixAndEightDigits() {
        for (String number : new String[]{"13012345678", "14512345678", "14712345678", "15312345678", "15512345678",
                "17012345678", "17312345678", "17812345678", "18912345678"}) {
            // Every accepted number has 11 digits and one of these prefixes. The rejected ones
            // have other prefixes, wrong lengths, a plus sign, spaces, a comma or a letter.
            assertTrue(number, AboutUsFragment.isMobileNo(number));
        }
        for (String number : new String[]{"14612345678", "15412345678", "17112345678", "17912345678", "12012345678",
                "1381234567", "138123456789", "+8613812345678", "138 1234 567", "15,12345678", "1381234567a"}) {
            assertFalse(number, AboutUsFragment.isMobileNo(number));
        }
    }

    private void openFeedback() {
        main = startMain();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(5).select();
        idle(100);
        tab(main, AboutUsFragment.class).getView().findViewById(R.id.feekback_layout).performClick();
        idle(100);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void fill(String type, String phone, String text) {
        // A null type skips the menu, leaving any type picked earlier in place.
        if (type != null) {
            dialog.findViewById(R.id.down_btn).performClick();
            pick(type);
        }
        ((EditText) dialog.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.edt_content)).setText(text);
    }

    private String commit() {
        // Clearing toasts first means the wait below ends only on this commit's toast, not on one
        // left from an earlier step.
        ShadowToast.reset();
        dialog.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private void gallery(File... files) {
        addCell().performClick();
        pick("相册");
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The gallery picker is started with request code 101. Its result carries every file as a
        // ClipData item, the first file creating the clip.
        assertEquals(101, picker.requestCode);
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        idle(100);
    }

    private File image(String name) throws Exception {
        return Files.write(new File(app.getCacheDir(), name).toPath(), name.getBytes()).toFile();
    }

    private RecyclerView cells() {
        return dialog.findViewById(R.id.recyler_view);
    }

    private String count() {
        return ((TextView) dialog.findViewById(R.id.count_tv)).getText().toString();
    }

    /** The add cell, the first one while it is shown. */
    private View addCell() {
        View cell = cells().getChildAt(0);
        // Returns null when the add text is hidden, as happens once three images are in place.
        return cell.findViewById(R.id.add_tv).getVisibility() == View.VISIBLE ? cell : null;
    }

    /** Clicks the item of the given title in the popup menu shown last. */
    private static void pick(String title) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The last root view name is taken as the window added most recently, which is where the
        // popup menu is searched.
        String[] names = windows.getViewRootNames();
        ListView list = list(windows.getRootView(names[names.length - 1]));
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
                idle(100);
                return;
            }
        }
        // Failing here names the missing title instead of failing later on a null list.
        throw new AssertionError(title + " is not offered");
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        // Depth-first search that returns the first ListView found. The instanceof check in the
        // loop condition skips the loop for any view that is not a ViewGroup, so such views return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }
}
