package com.galroria.hiviswans;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galroria.hiviswans.activitys.ConnectSubwooferActivity;
import com.galroria.hiviswans.activitys.MainActivity;
import com.galroria.hiviswans.standins.ServerStandIn;
import com.galroria.hiviswans.standins.ServiceHost;
import com.galroria.hiviswans.standins.SubwooferStandIn;
import com.galroria.hiviswans.utils.BluetoothLeService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the host's part as the start does it (server stand-in, the phone's
 * Bluetooth on, permissions granted, location on, the service bound), then the app started as a
 * user starts it. The server answers "no consent dialog" unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected ServerStandIn server;
    protected BluetoothLeService service;
    protected ActivityController<MainActivity> mainController;
    protected ActivityController<ConnectSubwooferActivity> connectController;

    @Before
    public void setUpHost() throws Exception {
        // EventBus keeps its subscribers in a static instance that outlives a test.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // FileProvider keeps the roots it resolved (this test's data dirs) in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        server = new ServerStandIn();
        server.setPrivacyStatus(0);
        server.start();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        service = ServiceHost.startBluetoothLeService(app);
        // AndPermission checks permissions in an AsyncTask: run it in line, its result on the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected SubwooferStandIn subwoofer(String name, String address) {
        SubwooferStandIn subwoofer = new SubwooferStandIn(name, address);
        subwoofer.powerOn();
        return subwoofer;
    }

    /**
     * Starts the app from the launcher and lets its first seconds pass (the EQ screen sends its
     * bands and draws its charts then); a first start also opens the connect screen.
     */
    protected MainActivity startMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mainController = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle(2500);
        return mainController.get();
    }

    /** Opens the connect screen that the main screen started, over the main screen. */
    protected ConnectSubwooferActivity openConnectScreen() {
        Intent next = shadowOf(mainController.get()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        mainController.pause().stop();
        connectController = Robolectric.buildActivity(ConnectSubwooferActivity.class, next).setup();
        idle(100);
        return connectController.get();
    }

    /** The connect screen has finished: the main screen comes back and the connect screen goes. */
    protected void backToMain() {
        connectController.pause();
        mainController.restart().resume();
        connectController.stop().destroy();
        idle(100);
    }

    /** Starts the app, opens the connect screen and taps its add button, which scans. */
    protected ConnectSubwooferActivity scanFromConnectScreen() {
        startMain();
        ConnectSubwooferActivity screen = openConnectScreen();
        screen.findViewById(R.id.add_img).performClick();
        idle(1000);
        return screen;
    }

    /** Scans from the connect screen and connects the devices of the given names. */
    protected void connect(ConnectSubwooferActivity screen, String... names) {
        screen.findViewById(R.id.add_img).performClick();
        idle(500);
        for (String name : names) {
            select(screen, name);
        }
        screen.findViewById(R.id.connect_btn).performClick();
        idle(3000 * names.length + 2500);
        if (screen.isFinishing()) backToMain();
    }

    /** Taps a device's row in the scan list, to select or unselect it. */
    protected void select(ConnectSubwooferActivity screen, String name) {
        row(screen, name).performClick();
        idle(100);
    }

    /** A device's row in the scan list. */
    protected View row(ConnectSubwooferActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name_tv)).getText().toString())) return row;
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The app started, with the given devices found and connected from the connect screen. */
    protected MainActivity connectedMain(String... names) {
        MainActivity main = startMain();
        connect(openConnectScreen(), names);
        return main;
    }

    /** The tab fragment of the given type. */
    protected static <F extends Fragment> F tab(MainActivity main, Class<F> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Runs the main looper for the given time of the app's clock. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; for work that other threads do (network). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
