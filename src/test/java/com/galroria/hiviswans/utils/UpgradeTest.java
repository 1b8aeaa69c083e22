/*
 * Drives the app's update check against the local HTTP server. A newer version code makes the app
 * download the package into files/hiviswans and show a dialog, whose positive button starts an
 * install view intent. The same version makes only the version request and writes nothing.
 * isFileNullOrTemp rejects null, short and temp-named files. The version code is set before
 * startMain, because the check runs as the app starts.
 */
package com.galroria.hiviswans.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.galroria.hiviswans.AppTest;
import com.galroria.hiviswans.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Collections;

public class UpgradeTest extends AppTest {

    @Test
    public void newerVersionIsDownloadedAndOffersItsInstall() throws Exception {
        server.setVersionCode(2);
        MainActivity main = startMain();
        // The dialog appearing marks the download as written, so its bytes can be compared.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        File apk = new File(app.getFilesDir(), "hiviswans/hiviswans-release.apk");
        assertArrayEquals(server.getDownloadBytes(), Files.readAllBytes(apk.toPath()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Discards any intent started so far, so that the next one read is the install intent.
        shadowOf(main).getNextStartedActivity();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // From Android 7 on, the package is handed over as a file-provider content URI under the
        // update path.
        assertEquals("content://com.galroria.hiviswans.fileprovider/update/hiviswans-release.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void belowAndroid7TheInstallerMayReadThePrivateDownload() throws Exception {
        server.setVersionCode(2);
        MainActivity main = startMain();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        File apk = new File(app.getFilesDir(), "hiviswans/hiviswans-release.apk");
        // Android makes an app's own files and folders private to it.
        Files.setPosixFilePermissions(apk.getParentFile().toPath(), PosixFilePermissions.fromString("rwx------"));
        Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-------"));
        shadowOf(main).getNextStartedActivity();
        int sdk = Build.VERSION.SDK_INT;
        // Pretends to be Android 6 only for the click; finally restores the real SDK_INT so later
        // tests see it unchanged.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(100);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // Below 7 the installer gets a plain file URI. The app therefore opens the folder to
        // others for execute and the file to others for read.
        assertEquals(Uri.fromFile(apk), shadowOf(main).getNextStartedActivity().getData());
        assertTrue(Files.getPosixFilePermissions(apk.getParentFile().toPath()).contains(PosixFilePermission.OTHERS_EXECUTE));
        assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
    }

    @Test
    public void sameVersionDoesNothing() {
        startMain();
        // The app logs its server reply under tag test with the prefix reslut:, so that log line
        // marks the check as finished.
        waitFor(() -> ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.startsWith("reslut:")));
        assertEquals(Collections.singletonList("GET /api/version/details?type=HiVi-Swans"), server.getRequests());
        assertFalse(new File(app.getFilesDir(), "hiviswans").exists());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyAWholeNonTempFileIsAnUpdate() throws Exception {
        assertTrue(UpgradeUtils.isFileNullOrTemp(null));
        // 243 bytes counts as too short while 244 passes. The temp-named file is rejected even at
        // 1000 bytes.
        assertTrue(UpgradeUtils.isFileNullOrTemp(file("short.apk", 243)));
        assertTrue(UpgradeUtils.isFileNullOrTemp(file("temphiviswans.apk", 1000)));
        assertFalse(UpgradeUtils.isFileNullOrTemp(file("hiviswans.apk", 244)));
    }

    private File file(String name, int size) throws Exception {
        // Writes a zero-filled file of the given size into the cache directory and returns it.
        return Files.write(new File(app.getCacheDir(), name).toPath(), new byte[size]).toFile();
    }
}
