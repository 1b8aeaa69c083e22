// Stand-in for the phone's LE scanner: a small Robolectric shadow, written for this project. On
// top of Robolectric's scanner shadow it lets every advertising SubwooferStandIn answer a new
// scan, as devices in range do.
package com.galroria.hiviswans.standins;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.List;

@Implements(BluetoothLeScanner.class)
public class ShadowPhoneLeScanner extends ShadowBluetoothLeScanner {

    @Implementation
    @Override
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        super.startScan(filters, settings, callback);
        for (SubwooferStandIn standin : new ArrayList<>(ShadowPhoneBluetoothAdapter.get().advertising)) {
            standin.advertiseTo(this, filters, callback);
        }
    }
}
