// Stand-in for BluetoothKit's BluetoothStateListener: a small replacement written for this project.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    /** true when the phone's Bluetooth has turned on, false when it has turned off. */
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
