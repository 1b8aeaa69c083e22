/*
 * Drives the connect flow against devices created with subwoofer(name, address): scanning,
 * connecting one or several, refusing mixed models, failed connections and disconnections. Each
 * test checks some of the connect screen's list, the frames each device received, the service's
 * connected list and the status text on the main screen. getFrames() keeps frames in the order a
 * device received them, so get(0) is the first frame sent after connecting. The last test checks
 * the model rule of isHasOtherTypeConnected directly on the service's list, without any screen.
 */
package com.galroria.hiviswans.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galroria.hiviswans.AppTest;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.beans.ConnectedDeviceInfoBean;
import com.galroria.hiviswans.beans.DisconnectEvent;
import com.galroria.hiviswans.standins.SubwooferStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConnectTest extends AppTest {

    /**
     * Reads the connection status text on the main screen. The tests expect one string while a
     * device is connected and another once the last one is gone.
     */
    private static String status(MainActivity main) {
        return ((TextView) main.findViewById(R.id.status_tv1)).getText().toString();
    }

    @Test
    public void scanListsEachCompatibleDeviceOnce() {
        subwoofer("Sub12-01", "00:11:22:33:44:01");
        subwoofer("SUB350-01", "00:11:22:33:44:02");
        subwoofer("Phone-01", "00:11:22:33:44:03");
        ConnectSubwooferActivity screen = scanFromConnectScreen();
        // Scanning runs for two seconds, long enough for repeated scan results to arrive. A count
        // of two then shows that each matching name is listed once and that Phone-01 is left out.
        idle(2000);

        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        row(screen, "Sub12-01");
        row(screen, "SUB350-01");
    }

    @Test
    public void scanWithLocationOffOffersTheSettings() {
        subwoofer("Sub12-01", "00:11:22:33:44:01");
        // With the GPS provider off, the scan stops at a dialog instead of collecting devices. The
        // dialog's positive button opens the system location settings.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ConnectSubwooferActivity screen = scanFromConnectScreen();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(service.bluetoothDeviceList.isEmpty());
    }

    @Test
    public void scanWithBluetoothOffTurnsItOnThenScans() {
        subwoofer("Sub12-01", "00:11:22:33:44:01");
        // The adapter starts switched off. The scan must switch it on and still list the device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        ConnectSubwooferActivity screen = scanFromConnectScreen();

        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        row(screen, "Sub12-01");
    }

    @Test
    public void connectsOneDevice() {
        SubwooferStandIn sub = subwoofer("Sub12-01", "00:11:22:33:44:01");
        MainActivity main = startMain();
        ConnectSubwooferActivity screen = openConnectScreen();
        connect(screen, "Sub12-01");

        // A single connection gets @A:aa as its first frame. It also closes the connect screen and
        // updates both the status and the title on the main screen.
        assertTrue(sub.isConnected());
        assertEquals("@A:aa", sub.getFrames().get(0));
        assertTrue(screen.isFinishing());
        assertEquals("已连接", status(main));
        assertEquals("SWAN Sub12S DSP Plus", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void connectsSeveralOfOneKindInTurn() {
        SubwooferStandIn first = subwoofer("SUB350-01", "00:11:22:33:44:01");
        SubwooferStandIn second = subwoofer("SUB350-02", "00:11:22:33:44:02");
        connectedMain("SUB350-01", "SUB350-02");

        // Both devices of the same model stay connected, but only the first is sent @A:aa. The
        // second device's first frame instead starts with @T1: and carries the fields checked
        // below.
        assertEquals(2, service.connectedDeviceInfoBeanList.size());
        assertEquals("@A:aa", first.getFrames().get(0));
        assertFalse(second.getFrames().contains("@A:aa"));
        assertTrue(second.getFrames().get(0).startsWith("@T1:"));
        assertTrue(second.getFrames().get(0).contains(",V:30,H:0,12,L:120,12,P:0,aa"));
    }

    @Test
    public void refusesAMixOfKinds() {
        subwoofer("Sub12-01", "00:11:22:33:44:01");
        subwoofer("SUB350-01", "00:11:22:33:44:02");
        subwoofer("SUB450-01", "00:11:22:33:44:03");
        ConnectSubwooferActivity screen = scanFromConnectScreen();

        // Each pair mixes two models: Sub12 with SUB350, then SUB350 with SUB450. Tapping connect
        // for either pair only shows the refusal toast, and after both rounds the connected list
        // is still empty.
        for (String[] mix : new String[][]{{"Sub12-01", "SUB350-01"}, {"SUB350-01", "SUB450-01"}}) {
            select(screen, mix[0]);
            select(screen, mix[1]);
            screen.findViewById(R.id.connect_btn).performClick();
            idle(3000);
            assertEquals(app.getString(R.string.no_connect_two_type), ShadowToast.getTextOfLatestToast());
            select(screen, mix[0]);
            select(screen, mix[1]);
        }
        assertTrue(service.connectedDeviceInfoBeanList.isEmpty());
    }

    @Test
    public void aFailedConnectionIsToastedAndTheNextIsTried() {
        // The first device refuses, so its failure is toasted and the second becomes the only
        // connection. The second device then gets @A:aa as its first frame, so that frame goes to
        // the first device that actually connects, not the first one selected.
        subwoofer("SUB350-01", "00:11:22:33:44:01").setRefuseConnections(true);
        SubwooferStandIn second = subwoofer("SUB350-02", "00:11:22:33:44:02");
        connectedMain("SUB350-01", "SUB350-02");

        assertTrue(ShadowToast.showedToast("连接失败"));
        assertTrue(second.isConnected());
        assertEquals(1, service.connectedDeviceInfoBeanList.size());
        assertEquals("@A:aa", second.getFrames().get(0));
    }

    @Test
    public void disconnectsAfterTheYes() {
        SubwooferStandIn sub = subwoofer("Sub12-01", "00:11:22:33:44:01");
        MainActivity main = connectedMain("Sub12-01");
        // Tapping the status area opens the connect screen again, whose connected list carries the
        // disconnect icon. Nothing is disconnected until the confirmation dialog's positive button
        // is clicked.
        main.findViewById(R.id.status_layout).performClick();
        ConnectSubwooferActivity screen = openConnectScreen();
        RecyclerView connected = screen.findViewById(R.id.connected_recycler_view);
        connected.getChildAt(0).findViewById(R.id.disconnect_img).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);

        assertFalse(sub.isConnected());
        assertEquals("Sub12-01已断开连接", ShadowToast.getTextOfLatestToast());
        assertEquals("未连接", status(main));
        assertTrue(service.connectedDeviceInfoBeanList.isEmpty());
    }

    @Test
    public void hearsADropFromTheDevice() {
        SubwooferStandIn sub = subwoofer("Sub12-01", "00:11:22:33:44:01");
        MainActivity main = connectedMain("Sub12-01");
        // A drop reported by the device itself gives the same toast and status as a disconnect
        // chosen in the app.
        sub.powerOff();
        idle(500);

        assertEquals("Sub12-01已断开连接", ShadowToast.getTextOfLatestToast());
        assertEquals("未连接", status(main));
    }

    @Test
    public void aDropOfAnUnlistedAddressKeepsTheListedDevice() {
        subwoofer("Sub12-01", "00:11:22:33:44:01");
        connectedMain("Sub12-01");
        // The event's name and address both differ from the connected device, and the connected
        // entry must still be listed afterwards.
        EventBus.getDefault().post(new DisconnectEvent("Sub12-02", "00:11:22:33:44:02"));
        idle(500);

        assertEquals("00:11:22:33:44:01", service.connectedDeviceInfoBeanList.get(0).connectedMac);
    }

    @Test
    public void otherTypeRule() {
        // With an empty connected list, no name counts as another model.
        assertFalse(service.isHasOtherTypeConnected("SUB350-01"));
        ConnectedDeviceInfoBean bean = new ConnectedDeviceInfoBean();
        bean.connectedDeviceName = "Sub12-01";
        service.connectedDeviceInfoBeanList.add(bean);
        // Sub12-01 and SUB12-02 count as one model, so letter case is ignored. SUB350 does not
        // match Sub12.
        assertFalse(service.isHasOtherTypeConnected("SUB12-02"));
        assertTrue(service.isHasOtherTypeConnected("SUB350-01"));
        bean.connectedDeviceName = "SUB350-01";
        // With SUB350-01 listed, SUB350-02 matches, while SUB450 and Sub12 count as other models.
        // With SUB450-01 listed, SUB350-01 is likewise another model.
        assertFalse(service.isHasOtherTypeConnected("SUB350-02"));
        assertTrue(service.isHasOtherTypeConnected("SUB450-01"));
        assertTrue(service.isHasOtherTypeConnected("Sub12-01"));
        bean.connectedDeviceName = "SUB450-01";
        assertTrue(service.isHasOtherTypeConnected("SUB350-01"));
    }
}
