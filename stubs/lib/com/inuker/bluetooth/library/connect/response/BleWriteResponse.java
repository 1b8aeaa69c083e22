// Stand-in for BluetoothKit's BleWriteResponse: a small replacement written for this project.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    /** code is Constants.REQUEST_SUCCESS once the device took the write, else REQUEST_FAILED. */
    void onResponse(int code);
}
