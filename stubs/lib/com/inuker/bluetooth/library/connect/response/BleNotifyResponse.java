// Stand-in for BluetoothKit's BleNotifyResponse: a small replacement written for this project.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    /** One notification sent by the device on that characteristic. */
    void onNotify(UUID service, UUID character, byte[] value);

    /** code is Constants.REQUEST_SUCCESS once notifications are on, else REQUEST_FAILED. */
    void onResponse(int code);
}
