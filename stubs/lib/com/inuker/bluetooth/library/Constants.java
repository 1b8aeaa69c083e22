// Stand-in for BluetoothKit's Constants: a small replacement of the library's result and status
// codes, written for this project.
package com.inuker.bluetooth.library;

public class Constants {
    /** Result code of a request that succeeded. */
    public static final int REQUEST_SUCCESS = 0;
    /** Result code of a request that failed. */
    public static final int REQUEST_FAILED = -1;

    /** Status given to connect-status listeners when the link comes up. */
    public static final int STATUS_CONNECTED = 0x10;
    /** Status given to connect-status listeners when the link goes down. */
    public static final int STATUS_DISCONNECTED = 0x20;
}
