package com.galroria.hiviswans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.galroria.hiviswans.activitys.ConnectSubwooferActivity;
import com.galroria.hiviswans.activitys.MainActivity;
import com.galroria.hiviswans.standins.ServerStandIn;
import com.galroria.hiviswans.standins.ServiceHost;
import com.galroria.hiviswans.standins.SubwooferStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, with Robolectric as its host. It does the host's part only: starts the server
 * and subwoofer stand-ins, launches the app as a launcher does (MyApplication, then MainActivity
 * with its launcher intent; a first start opens the connect screen too) and writes pictures of
 * what the screens show to target/screens. Run it with: mvn -B test -Dtest=StartApp
 * (src/test/resources/robolectric.properties gives Robolectric the phone's Bluetooth shadows.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        ServerStandIn server = new ServerStandIn();
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        new SubwooferStandIn("Sub12-01", "00:11:22:33:44:01").powerOn();
        ServiceHost.startBluetoothLeService(app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        ConnectSubwooferActivity connect = Robolectric.buildActivity(ConnectSubwooferActivity.class, next).setup().get();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        picture(main, null, "main.png");
        picture(connect, ShadowDialog.getLatestDialog(), "connect.png");
        server.stop();
    }

    /** Draws the activity's window, and the dialog over it if there is one, into a PNG. */
    private static void picture(Activity activity, Dialog dialog, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
