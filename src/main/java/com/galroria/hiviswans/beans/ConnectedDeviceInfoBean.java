package com.galroria.hiviswans.beans;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * One connected device: its address, name, profile and the characteristic that takes the app's
 * frames. Its listeners turn a dropped link into a DisconnectEvent and the device's report into
 * the screens' events.
 */
public class ConnectedDeviceInfoBean {
    public String connectedMac;
    public BleGattProfile connectedProfile;
    public String connectedDeviceName;
    public int rssi;

    private BluetoothClient mClient;
    private UUID cbleGattService;
    private UUID cCharacter;
    private boolean hasNotify = false;

    /** The notified chunks of the report being received. */
    private StringBuilder report = new StringBuilder();

    /**
     * When the link drops this listener removes itself, so a later connection of the same address
     * is reported only by its own bean.
     */
    public BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if (status == Constants.STATUS_DISCONNECTED) {
                if (mClient != null) {
                    mClient.unregisterConnectStatusListener(mac, this);
                }
                EventBus.getDefault().post(new DisconnectEvent(connectedDeviceName, connectedMac));
            }
        }
    };

    /**
     * The device answers "@A:aa" with a report such as
     * "V:37,LF:120@12,HF:0@12,PH:90,EQ1:100@-35@7,...,EQ6:200@0@7,aa", sent in chunks of at most
     * 20 bytes. The chunks are collected until the text ends with "aa", then each part is posted
     * as its event. Text that does not start with "V:" is dropped.
     */
    public BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            report.append(new String(value));
            String text = report.toString();
            if (!text.endsWith("aa")) {
                return;
            }
            report = new StringBuilder();
            if (!text.startsWith("V:")) {
                return;
            }
            EventBus.getDefault().post(new HomeVolumeEvent(part(text, "V:")));
            EventBus.getDefault().post(new LowPassEvent(part(text, "LF:")));
            EventBus.getDefault().post(new HighPassEvent(part(text, "HF:")));
            EventBus.getDefault().post(new PhaseEvent(part(text, ",PH:")));
            EventBus.getDefault().post(new EqEvent(part(text, ",EQ1:"), part(text, ",EQ2:"), part(text, ",EQ3:"),
                    part(text, ",EQ4:"), part(text, ",EQ5:"), part(text, ",EQ6:")));
        }

        @Override
        public void onResponse(int code) {
        }
    };

    /** From key up to the next comma, e.g. part(text, ",PH:") gives ",PH:90". */
    private static String part(String text, String key) {
        int start = text.indexOf(key);
        return text.substring(start, text.indexOf(",", start + 1));
    }

    public void setmClient(BluetoothClient mClient) {
        this.mClient = mClient;
    }

    public String getConnectedMac() {
        return connectedMac;
    }

    public String getConnectedDeviceName() {
        return connectedDeviceName;
    }

    public BleGattProfile getConnectedProfile() {
        return connectedProfile;
    }

    public UUID getCbleGattService() {
        return cbleGattService;
    }

    public void setCbleGattService(UUID cbleGattService) {
        this.cbleGattService = cbleGattService;
    }

    public UUID getcCharacter() {
        return cCharacter;
    }

    public void setcCharacter(UUID cCharacter) {
        this.cCharacter = cCharacter;
    }

    public boolean isHasNotify() {
        return hasNotify;
    }

    public void setHasNotify(boolean hasNotify) {
        this.hasNotify = hasNotify;
    }
}
