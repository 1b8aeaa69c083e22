// Stand-in for the phone's Bluetooth adapter: a small Robolectric shadow, written for this
// project. Robolectric's adapter shadow only flips its state; this one also does what a phone
// does when Bluetooth is turned on or off: it broadcasts ACTION_STATE_CHANGED (TURNING_ON then ON,
// TURNING_OFF then OFF), and turning off drops every link. It also keeps the SubwooferStandIns
// that are switched on, for the scanner shadow.
package com.galroria.hiviswans.standins;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.List;

@Implements(BluetoothAdapter.class)
public class ShadowPhoneBluetoothAdapter extends ShadowBluetoothAdapter {
    /** The stand-ins that are on and advertising. A new adapter, so an empty list, comes with each test. */
    final List<SubwooferStandIn> advertising = new ArrayList<>();

    static ShadowPhoneBluetoothAdapter get() {
        return Shadow.extract(BluetoothAdapter.getDefaultAdapter());
    }

    @Implementation
    @Override
    protected boolean enable() {
        if (!isEnabled()) {
            changeState(BluetoothAdapter.STATE_TURNING_ON);
            changeState(BluetoothAdapter.STATE_ON);
        }
        return true;
    }

    @Implementation
    @Override
    protected boolean disable() {
        if (isEnabled()) {
            changeState(BluetoothAdapter.STATE_TURNING_OFF);
            for (SubwooferStandIn standin : new ArrayList<>(advertising)) {
                standin.dropLinks();
            }
            changeState(BluetoothAdapter.STATE_OFF);
        }
        return true;
    }

    private void changeState(int state) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, getState())
                .putExtra(BluetoothAdapter.EXTRA_STATE, state);
        setState(state);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }
}
