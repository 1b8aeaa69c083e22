package com.galroria.hiviswans.beans;

/**
 * A selected row of the scan list: its index in BluetoothLeService.bluetoothDeviceList.
 */
public class Position {
    public int position;

    public Position(int position) {
        this.position = position;
    }
}
