// Stand-in for BluetoothKit's BluetoothClient: a small replacement of the BLE library, written for
// this project. It scans, connects, writes and turns on notifications over android.bluetooth, and
// delivers every callback on the main thread.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    /** The Client Characteristic Configuration descriptor that switches notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private final Map<String, Link> links = new HashMap<>();
    private Search search;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                for (BluetoothStateListener listener : new ArrayList<>(stateListeners)) {
                    listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }
    };

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private BluetoothAdapter adapter() {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The listener hears every later turn of the phone's Bluetooth to on or off. */
    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (stateListeners.isEmpty()) {
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        stateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        if (stateListeners.remove(listener) && stateListeners.isEmpty()) {
            context.unregisterReceiver(stateReceiver);
        }
    }

    /** The listener hears STATUS_CONNECTED and STATUS_DISCONNECTED for that address. */
    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            statusListeners.put(mac, list);
        }
        list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            list.remove(listener);
        }
    }

    private void dispatchStatus(final String mac, final int status) {
        handler.post(() -> {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            if (list != null) {
                for (BleConnectStatusListener listener : new ArrayList<>(list)) {
                    listener.onConnectStatusChanged(mac, status);
                }
            }
        });
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBleSupported() {
        return adapter() != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** Asks the adapter to turn on; state listeners hear when it is on. */
    public void openBluetooth() {
        adapter().enable();
    }

    /**
     * Runs the request's LE scan rounds one after the other and reports every scan result. A
     * search still running is canceled first. With Bluetooth off the search stops at once.
     */
    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        handler.post(response::onSearchStarted);
        if (!isBluetoothOpened()) {
            handler.post(response::onSearchStopped);
            return;
        }
        search = new Search(request, response);
        search.startRound();
    }

    public void stopSearch() {
        if (search != null) {
            final Search canceled = search;
            search = null;
            canceled.stopRound();
            handler.post(canceled.response::onSearchCanceled);
        }
    }

    private class Search extends ScanCallback implements Runnable {
        final SearchResponse response;
        final int duration;
        int roundsLeft;
        BluetoothLeScanner scanner;

        Search(SearchRequest request, SearchResponse response) {
            this.response = response;
            this.duration = request.getDuration();
            this.roundsLeft = request.getTimes();
        }

        /**
         * Each round here is only a low-latency BLE scan, whereas the library's search request can
         * also hold classic Bluetooth discovery tasks, which this stub never runs.
         */
        void startRound() {
            scanner = adapter().getBluetoothLeScanner();
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(null, settings, this);
            handler.postDelayed(this, duration);
        }

        void stopRound() {
            handler.removeCallbacks(this);
            // A real adapter refuses stopScan once it is off; its scans are gone by then anyway.
            if (isBluetoothOpened()) {
                scanner.stopScan(this);
            }
        }

        /** The end of one round. */
        @Override
        public void run() {
            stopRound();
            roundsLeft--;
            if (roundsLeft > 0) {
                startRound();
            } else {
                search = null;
                response.onSearchStopped();
            }
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            handler.post(() -> {
                if (search == this) {
                    byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
                    response.onDeviceFounded(new SearchResult(result.getDevice(), result.getRssi(), record));
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.post(() -> {
                if (search == this) {
                    handler.removeCallbacks(this);
                    search = null;
                    response.onSearchStopped();
                }
            });
        }
    }

    /**
     * Connects and discovers services, each with the retries and time-outs of options. The response
     * gets REQUEST_SUCCESS with the profile, then the status listeners of mac get STATUS_CONNECTED.
     * An address that is already connected gets its profile again.
     */
    public void connect(String mac, BleConnectOptions options, final BleConnectResponse response) {
        final Link old = links.get(mac);
        if (old != null && old.connected) {
            handler.post(() -> response.onResponse(Constants.REQUEST_SUCCESS, old.profile));
            return;
        }
        if (old != null) {
            old.close(false);
        }
        Link link = new Link(mac, options, response);
        links.put(mac, link);
        link.open();
    }

    /** Ends the link; the status listeners of mac get STATUS_DISCONNECTED. */
    public void disconnect(String mac) {
        Link link = links.get(mac);
        if (link != null) {
            link.close(true);
        }
    }

    /** Writes value to the characteristic; requests on one link run one at a time. */
    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        enqueue(mac, new Request(service, character, value, response, null));
    }

    /**
     * Turns on notifications of the characteristic. Each notification is then given to
     * response.onNotify, until the link ends.
     */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        enqueue(mac, new Request(service, character, null, null, response));
    }

    private void enqueue(String mac, Request request) {
        Link link = links.get(mac);
        if (link == null || !link.connected) {
            request.respond(Constants.REQUEST_FAILED);
            return;
        }
        link.queue.add(request);
        link.next();
    }

    /** One write, or one notification switch-on when value is null. */
    private class Request {
        final UUID service;
        final UUID character;
        final byte[] value;
        final BleWriteResponse writeResponse;
        final BleNotifyResponse notifyResponse;

        Request(UUID service, UUID character, byte[] value, BleWriteResponse writeResponse, BleNotifyResponse notifyResponse) {
            this.service = service;
            this.character = character;
            this.value = value;
            this.writeResponse = writeResponse;
            this.notifyResponse = notifyResponse;
        }

        void respond(final int code) {
            handler.post(() -> {
                if (writeResponse != null) {
                    writeResponse.onResponse(code);
                } else {
                    notifyResponse.onResponse(code);
                }
            });
        }
    }

    /** One device's connection. Its GATT callbacks are handed to the main thread. */
    private class Link extends BluetoothGattCallback implements Runnable {
        final String mac;
        final BleConnectOptions options;
        final BleConnectResponse response;
        final LinkedList<Request> queue = new LinkedList<>();
        final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
        BluetoothGatt gatt;
        BleGattProfile profile;
        boolean connected;
        boolean discovering;
        int connectTries;
        int discoverTries;
        Request current;

        Link(String mac, BleConnectOptions options, BleConnectResponse response) {
            this.mac = mac;
            this.options = options;
            this.response = response;
        }

        void open() {
            discovering = false;
            gatt = adapter().getRemoteDevice(mac).connectGatt(context, false, this);
            handler.postDelayed(this, options.getConnectTimeout());
        }

        void discover() {
            discovering = true;
            handler.postDelayed(this, options.getServiceDiscoverTimeout());
            // A false return is left to the time-out.
            gatt.discoverServices();
        }

        /** The time-out of a connect attempt or of a discovery. */
        @Override
        public void run() {
            if (discovering) {
                discoveryFailed();
            } else {
                connectFailed();
            }
        }

        void connectFailed() {
            handler.removeCallbacks(this);
            releaseGatt();
            if (connectTries < options.getConnectRetry()) {
                connectTries++;
                open();
            } else {
                links.remove(mac);
                handler.post(() -> response.onResponse(Constants.REQUEST_FAILED, null));
            }
        }

        void discoveryFailed() {
            handler.removeCallbacks(this);
            if (discoverTries < options.getServiceDiscoverRetry()) {
                discoverTries++;
                discover();
            } else {
                discovering = false;
                releaseGatt();
                links.remove(mac);
                handler.post(() -> response.onResponse(Constants.REQUEST_FAILED, null));
            }
        }

        void releaseGatt() {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
        }

        /**
         * Ends the link from this side (by disconnect, or by a new connect to the same address). A
         * connect still in progress gets REQUEST_FAILED when tell is true.
         */
        void close(boolean tell) {
            handler.removeCallbacks(this);
            links.remove(mac);
            releaseGatt();
            if (connected) {
                ended();
            } else if (tell) {
                handler.post(() -> response.onResponse(Constants.REQUEST_FAILED, null));
            }
        }

        /** The link is down: pending requests fail and the status listeners hear it. */
        void ended() {
            connected = false;
            if (current != null) {
                current.respond(Constants.REQUEST_FAILED);
                current = null;
            }
            for (Request request : queue) {
                request.respond(Constants.REQUEST_FAILED);
            }
            queue.clear();
            dispatchStatus(mac, Constants.STATUS_DISCONNECTED);
        }

        void next() {
            if (current != null || queue.isEmpty()) {
                return;
            }
            current = queue.poll();
            BluetoothGattCharacteristic characteristic = gatt.getService(current.service) == null ? null
                    : gatt.getService(current.service).getCharacteristic(current.character);
            boolean started;
            if (characteristic == null) {
                started = false;
            } else if (current.value != null) {
                characteristic.setValue(current.value);
                // The library has a separate writeNoRsp method for writes without response, but
                // this stub's write uses a write without response whenever the characteristic
                // lacks the plain write property.
                characteristic.setWriteType((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                        ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                started = gatt.writeCharacteristic(characteristic);
            } else {
                notifyResponses.put(key(current.service, current.character), current.notifyResponse);
                BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
                started = config != null
                        && gatt.setCharacteristicNotification(characteristic, true)
                        && config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                        && gatt.writeDescriptor(config);
            }
            if (!started) {
                finish(Constants.REQUEST_FAILED);
            }
        }

        void finish(int code) {
            Request done = current;
            current = null;
            done.respond(code);
            next();
        }

        String key(UUID service, UUID character) {
            return service + "/" + character;
        }

        BleGattProfile readProfile() {
            List<BleGattService> services = new ArrayList<>();
            for (android.bluetooth.BluetoothGattService service : gatt.getServices()) {
                List<BleGattCharacter> characters = new ArrayList<>();
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    characters.add(new BleGattCharacter(characteristic.getUuid()));
                }
                services.add(new BleGattService(service.getUuid(), characters));
            }
            return new BleGattProfile(services);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!connected && !discovering) {
                        handler.removeCallbacks(this);
                        discover();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (connected) {
                        // The link dropped.
                        links.remove(mac);
                        releaseGatt();
                        ended();
                    } else {
                        connectFailed();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(() -> {
                if (g != gatt || !discovering) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    discoveryFailed();
                    return;
                }
                handler.removeCallbacks(this);
                discovering = false;
                connected = true;
                profile = readProfile();
                response.onResponse(Constants.REQUEST_SUCCESS, profile);
                dispatchStatus(mac, Constants.STATUS_CONNECTED);
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(() -> {
                if (g == gatt && current != null && current.value != null) {
                    finish(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(() -> {
                if (g == gatt && current != null && current.value == null) {
                    finish(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
                }
            });
        }

        /** Android 13 and later. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(g, characteristic, value);
        }

        /** Before Android 13. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(g, characteristic, characteristic.getValue());
        }

        void changed(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, byte[] value) {
            final byte[] copy = value.clone();
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                UUID service = characteristic.getService().getUuid();
                BleNotifyResponse target = notifyResponses.get(key(service, characteristic.getUuid()));
                if (target != null) {
                    target.onNotify(service, characteristic.getUuid(), copy);
                }
            });
        }
    }
}
