// Stand-in for what Android does for the app's bound service, written for this project's start
// and tests: Robolectric binds no service by itself, so this creates BluetoothLeService and hands
// its binder to every bindService call.
package com.galroria.hiviswans.standins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.galroria.hiviswans.utils.BluetoothLeService;

import org.robolectric.Robolectric;

public class ServiceHost {

    public static BluetoothLeService startBluetoothLeService(Application app) {
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        return service;
    }
}
