// Stand-in for BluetoothKit's SearchResult: a small replacement written for this project. One
// device found by a scan.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice device;
    public int rssi;
    /** The raw advertisement, or null. */
    public byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /** The device's name, or null when it has none. */
    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }
}
