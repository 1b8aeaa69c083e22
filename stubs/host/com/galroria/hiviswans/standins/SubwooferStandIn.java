// Stand-in for the subwoofer: a plain stand-in of the BLE device the app remote-controls, written
// for this project's start example and tests. It advertises a name and an address, offers one
// service with one characteristic that takes writes and notifies, keeps the values that the app's
// ASCII frames set and answers "@A:aa" / "@A1:aa" with a report. It is played through
// Robolectric's Bluetooth shadows; tests need
// @Config(shadows = {ShadowPhoneBluetoothAdapter.class, ShadowPhoneLeScanner.class}).
package com.galroria.hiviswans.standins;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class SubwooferStandIn {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTER_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** How long the device takes to answer a connection or a request, in milliseconds. */
    public static final int ANSWER_DELAY_MS = 20;
    /** The largest notification the device sends (default ATT MTU 23 minus 3). */
    public static final int CHUNK_SIZE = 20;
    /** The status a phone reports for a refused connection (GATT_ERROR). */
    static final int GATT_ERROR = 133;

    static final int[] DEFAULT_EQ_HZ = {40, 60, 80, 100, 150, 200};
    static final int DEFAULT_EQ_Q = 7;

    private final String name;
    private final String address;
    private final int rssi;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean powered;
    private boolean refusing;
    private final List<Link> links = new ArrayList<>();
    private final List<String> frames = new ArrayList<>();
    private final StringBuilder received = new StringBuilder();

    private int volume = 30;
    private int lowPassHz = 120;
    private int lowPassDb = 12;
    private int highPassStep = 0;
    private int highPassDb = 12;
    private int phase = 0;
    private final int[] eqHz = DEFAULT_EQ_HZ.clone();
    private final int[] eqGain = new int[6];
    private final int[] eqQ = new int[6];

    /**
     * A device that is still off. name should contain "Sub" or "SUB", e.g. "Sub12-01",
     * "SUB350-01", "SUB450-01"; address is upper-case, e.g. "00:11:22:33:44:01".
     */
    public SubwooferStandIn(String name, String address) {
        this(name, address, -60);
    }

    public SubwooferStandIn(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        Arrays.fill(eqQ, DEFAULT_EQ_Q);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(this::onConnectionRequest);
    }

    /** Switches the device on: it advertises, so running and later scans find it. */
    public void powerOn() {
        if (powered) {
            return;
        }
        powered = true;
        ShadowPhoneBluetoothAdapter.get().advertising.add(this);
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
            for (ScanCallback callback : shadowScanner.getScanCallbacks()) {
                advertiseTo(shadowScanner, null, callback);
            }
        }
    }

    /** Switches the device off: it stops advertising and its links drop, as the phone hears. */
    public void powerOff() {
        powered = false;
        ShadowPhoneBluetoothAdapter.get().advertising.remove(this);
        dropLinks();
    }

    /** A refusing device answers every connection with an error, so the phone's connect fails. */
    public void setRefuseConnections(boolean refusing) {
        this.refusing = refusing;
    }

    /** True while a phone holds a link to the device. */
    public boolean isConnected() {
        return !links.isEmpty();
    }

    /** Every frame received, in order, as ASCII text such as "@V:37,aa". */
    public List<String> getFrames() {
        return Collections.unmodifiableList(frames);
    }

    public int getVolume() {
        return volume;
    }

    public int getLowPassHz() {
        return lowPassHz;
    }

    public int getLowPassDb() {
        return lowPassDb;
    }

    /** The high-pass step as sent, so step 10 reads 0. */
    public int getHighPassStep() {
        return highPassStep;
    }

    public int getHighPassDb() {
        return highPassDb;
    }

    public int getPhase() {
        return phase;
    }

    /** The report the device sends for "@A:aa", e.g. "V:30,LF:120@12,HF:0@12,PH:0,EQ1:40@0@7,...,aa". */
    public String report() {
        StringBuilder text = new StringBuilder();
        text.append("V:").append(volume)
                .append(",LF:").append(lowPassHz).append('@').append(lowPassDb)
                .append(",HF:").append(highPassStep).append('@').append(highPassDb)
                .append(",PH:").append(phase);
        for (int i = 0; i < 6; i++) {
            text.append(",EQ").append(i + 1).append(':').append(eqHz[i]).append('@').append(eqGain[i]).append('@').append(eqQ[i]);
        }
        return text.append(",aa").toString();
    }

    /** Reports this device to a scan, if the scan's filters let it through; called by the scanner shadow. */
    void advertiseTo(final ShadowBluetoothLeScanner scanner, List<ScanFilter> filters, final ScanCallback callback) {
        final ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), rssi, SystemClock.elapsedRealtimeNanos());
        if (filters != null && !filters.isEmpty()) {
            boolean matches = false;
            for (ScanFilter filter : filters) {
                matches |= filter.matches(result);
            }
            if (!matches) {
                return;
            }
        }
        // A phone whose Bluetooth is off hears nothing.
        handler.post(() -> {
            if (powered && BluetoothAdapter.getDefaultAdapter().isEnabled() && scanner.getScanCallbacks().contains(callback)) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        });
    }

    /** Flags, then the complete local name. */
    private byte[] advertisement() {
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] data = new byte[3 + 2 + nameBytes.length];
        data[0] = 2;
        data[1] = 0x01;
        data[2] = 0x06;
        data[3] = (byte) (nameBytes.length + 1);
        data[4] = 0x09;
        System.arraycopy(nameBytes, 0, data, 5, nameBytes.length);
        return data;
    }

    /** Ends every link from the device side. */
    void dropLinks() {
        for (Link link : new ArrayList<>(links)) {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(link.gatt);
            shadowGatt.notifyDisconnection(address);
        }
    }

    /** The phone called connectGatt on this device. */
    private void onConnectionRequest(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        final BluetoothGattCallback phone = shadowGatt.getGattCallback();
        if (refusing) {
            handler.postDelayed(() -> phone.onConnectionStateChange(gatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED), ANSWER_DELAY_MS);
            return;
        }
        Link link = new Link(gatt, phone);
        shadowGatt.setGattCallback(link);
        shadowGatt.addDiscoverableService(link.service);
        shadowGatt.allowCharacteristicNotification(link.characteristic);
        // A device that is off never answers; the phone's connect times out.
        handler.postDelayed(() -> {
            if (powered) {
                shadowGatt.notifyConnection(address);
            }
        }, ANSWER_DELAY_MS);
    }

    /** The bytes of one write; a frame is complete when the text ends with "aa". */
    private void receive(byte[] value, Link link) {
        received.append(new String(value, StandardCharsets.US_ASCII));
        if (received.toString().endsWith("aa")) {
            String frame = received.toString();
            received.setLength(0);
            frames.add(frame);
            handleFrame(frame, link);
        }
    }

    /**
     * Frames: "@V:37,aa", "@LF:120,12,aa", "@HF:0,6,aa", "@PH:90,aa", "@EQ1:100,-35,7,aa",
     * "@T1:f,b,q,ff,...,T6:f,b,q,ff,V:v,H:h,hdb,L:l,ldb,P:p,aa", "@A:aa" and "@A1:aa". Each part is a
     * key with its values, up to the next key. A frame the device cannot read is only recorded.
     */
    private void handleFrame(String frame, Link link) {
        String body = frame.substring(frame.startsWith("@") ? 1 : 0, frame.length() - 2);
        String key = null;
        List<String> values = new ArrayList<>();
        try {
            for (String token : body.split(",")) {
                int colon = token.indexOf(':');
                if (colon >= 0) {
                    if (key != null) {
                        apply(key, values, link);
                    }
                    key = token.substring(0, colon);
                    values = new ArrayList<>();
                    token = token.substring(colon + 1);
                }
                if (!token.isEmpty()) {
                    values.add(token);
                }
            }
            if (key != null) {
                apply(key, values, link);
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // A real device ignores what it cannot read.
        }
    }

    private void apply(String key, List<String> values, Link link) {
        if (key.equals("V")) {
            volume = Integer.parseInt(values.get(0));
        } else if (key.equals("LF") || key.equals("L")) {
            lowPassHz = Integer.parseInt(values.get(0));
            lowPassDb = Integer.parseInt(values.get(1));
        } else if (key.equals("HF") || key.equals("H")) {
            highPassStep = Integer.parseInt(values.get(0));
            highPassDb = Integer.parseInt(values.get(1));
        } else if (key.equals("PH") || key.equals("P")) {
            phase = Integer.parseInt(values.get(0));
        } else if (key.startsWith("EQ") || key.startsWith("T")) {
            int band = Integer.parseInt(key.substring(key.startsWith("EQ") ? 2 : 1)) - 1;
            eqHz[band] = Integer.parseInt(values.get(0));
            eqGain[band] = Integer.parseInt(values.get(1));
            eqQ[band] = Integer.parseInt(values.get(2));
        } else if (key.equals("A")) {
            link.send(report());
        } else if (key.equals("A1")) {
            System.arraycopy(DEFAULT_EQ_HZ, 0, eqHz, 0, 6);
            Arrays.fill(eqGain, 0);
            Arrays.fill(eqQ, DEFAULT_EQ_Q);
            link.send(report());
        }
    }

    /**
     * The device's end of one link. It stands between the GATT shadow and the phone's callback:
     * it sees what the phone writes and then passes each callback on to the phone.
     */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback phone;
        final BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTER_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback phone) {
            this.gatt = gatt;
            this.phone = phone;
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }

        /** Sends text as notifications of at most CHUNK_SIZE bytes, if the phone has turned them on. */
        void send(String text) {
            final byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            handler.postDelayed(() -> {
                for (int start = 0; start < bytes.length; start += CHUNK_SIZE) {
                    if (!notifying || !links.contains(this)) {
                        return;
                    }
                    byte[] chunk = Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + CHUNK_SIZE));
                    characteristic.setValue(chunk);
                    phone.onCharacteristicChanged(gatt, characteristic, chunk);
                }
            }, ANSWER_DELAY_MS);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                links.add(this);
            } else {
                links.remove(this);
                notifying = false;
            }
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            receive(c.getValue(), this);
            phone.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getUuid().equals(CLIENT_CONFIG)) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            phone.onDescriptorWrite(g, d, status);
        }
    }
}
