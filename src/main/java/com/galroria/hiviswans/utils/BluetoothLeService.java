/*
 * Runs as a bound Android service that owns one BLE client: it scans for devices whose names
 * contain "SUB" or "Sub", connects to the ones the caller picks, keeps a list of connected devices
 * and sends them text command frames. Callers bind through LocalBinder, call the public methods
 * and read the public lists directly. Progress goes back as plain String events on the default
 * EventBus, such as "refreshDeviceList", "dimissSearchDialog" or "connectFailed". A scanned device
 * enters bluetoothDeviceList, and a successful connect adds it to connectedDeviceInfoBeanList,
 * which writeSync and writeDatas address entry by entry. onCreate must have run before any method
 * that touches mClient.
 */
package com.galroria.hiviswans.utils;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.beans.ConnectedDeviceInfoBean;
import com.galroria.hiviswans.beans.DeviceValuesBean;
import com.galroria.hiviswans.beans.Position;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothLeService extends Service {
    private final static String TAG = BluetoothLeService.class.getSimpleName();

    public boolean isTouchToDisconnect = false;//标记是否主动去断开蓝牙连接

    /**
     * Filled by the scan callback and emptied when Bluetooth is switched off. Entries are kept
     * unique by advertised name (see isContainsDevice), not by address.
     */
    public  List<SearchResult> bluetoothDeviceList = new ArrayList<SearchResult>();//蓝牙列表

    /**
     * Entries are unique by MAC, because connect checks isHasThisDeviceConnected before adding.
     * The first entry decides which further device names isHasOtherTypeConnected still accepts.
     */
    public  List<ConnectedDeviceInfoBean> connectedDeviceInfoBeanList = new ArrayList<ConnectedDeviceInfoBean>();//已经连接的蓝牙设备

    public List<Position> needConnectedPosList = new ArrayList<Position>();

    public int connectingIndex = 0;//正在连接的index

    BluetoothClient mClient;

    /**
     * Set when a search starts and cleared by stopScan, scanLeDevice(false) or onSearchStopped.
     * onDestroy reads it to decide whether a running search must be stopped.
     */
    private boolean isScaning = false;

    /**
     * Registered with the client in onCreate and removed in onDestroy. Turning Bluetooth on asks
     * listeners to start a search and close the search dialog; turning it off empties the scan
     * list so the UI redraws an empty list.
     */
    private final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed)
        {
            if (openOrClosed) {
                EventBus.getDefault().post("searchDevices");
                EventBus.getDefault().post("dimissSearchDialog");
            } else {
                bluetoothDeviceList.clear();
                EventBus.getDefault().post("refreshDeviceList");
            }
        }
    };

    /**
     * Returned from onBind, so a client in the same process can cast the IBinder it receives and
     * call this service's methods directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * With enable true, starts a BLE-only search and reports each new matching device by adding it
     * to bluetoothDeviceList and posting "refreshDeviceList". With enable false it only stops the
     * current search, the same as stopScan.
     */
    public void scanLeDevice(final boolean enable) {
        if (enable) {
            Log.e("test","scanLeDevice:" + enable);
            SearchRequest request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(2000000000, 1).build();
            isScaning = true;
            mClient.search(request, new SearchResponse() {
                @Override
                public void onSearchStarted() {
                    Log.e("test","onSearchStarted:" + enable);
                }

                @Override
                public void onDeviceFounded(SearchResult device) {

                    // The match is case-sensitive, so "SUB" and "Sub" pass but a name spelled only
                    // in lower case, or a device with no name, is ignored.
                    if(device.getName() != null && (device.getName().contains("SUB") || device.getName().contains("Sub"))){
                        // A device is added only if no listed device has the same name, its type
                        // does not clash with the first connected device, and its MAC is not
                        // already connected.
                        if(!isContainsDevice(device.device)  && !isHasOtherTypeConnected(device.getName()) && !isDeviceConnected(device.getAddress())){
                            bluetoothDeviceList.add(device);
                            EventBus.getDefault().post("refreshDeviceList");
                        }
                    }

                }

                @Override
                public void onSearchStopped() {
                    isScaning = false;
                    Log.e("test","onSearchStopped:" + enable);
                    // The dialog is closed whether or not any device was found.
                    EventBus.getDefault().post("dimissSearchDialog");
                }

                // Cancellation leaves isScaning as it is; stopScan and scanLeDevice(false) clear
                // the flag themselves before stopping.
                @Override
                public void onSearchCanceled() {

                }
            });
        } else {
            isScaning = false;
            mClient.stopSearch();
        }
    }

    public void stopScan()
    {
        isScaning = false;
        mClient.stopSearch();
    }


    /**
     * Compares names, not addresses, so two devices that advertise the same name show up once. If
     * the given device has no name, the result is always false.
     */
    private boolean isContainsDevice(BluetoothDevice device) {
        for (SearchResult result : bluetoothDeviceList) {
            if(device.getName() != null){
                if (device.getName().equals(result.getName())) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // mBinder is created once per service instance, so every bind gets the same binder.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering needs at least one @Subscribe method on this class, which handleEventBus
        // supplies.
        EventBus.getDefault().register(this);
        // The client is created before the state listener is registered, and every later client
        // call depends on this line having run.
        mClient = new BluetoothClient(this);
        mClient.registerBluetoothStateListener(mBluetoothStateListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // A search is stopped only when one is marked as running.
        if(isScaning)
        {
            mClient.stopSearch();
        }

        mClient.unregisterBluetoothStateListener(mBluetoothStateListener);

        // Each connected device is asked to disconnect, and the status listener that connect
        // registered for its MAC is removed. The list itself is left as it is.
        for (int i1 = 0; i1 < connectedDeviceInfoBeanList.size(); i1++) {
            disconnect(connectedDeviceInfoBeanList.get(i1).connectedMac);
            mClient.unregisterConnectStatusListener(connectedDeviceInfoBeanList.get(i1).connectedMac, connectedDeviceInfoBeanList.get(i1).mBleConnectStatusListener);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * An instance field, so it is initialised when the service object is built, before onBind can
     * be called.
     */
    private final IBinder mBinder = new LocalBinder();


    /**
     * Receives every String event posted on the default bus and ignores it; it exists so that
     * register(this) in onCreate succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String string) {
    }

    public boolean isOpenBle() {
        return mClient.isBluetoothOpened();
    }

    public boolean isBluetoothSupport() {
        return mClient.isBleSupported();
    }

    public void openBle() {
        mClient.openBluetooth();
    }


    /**
     * Connects with two retries and a 10000 timeout for both the connect and the service
     * discovery. The result arrives in the callback. rssi and deviceName are only stored in the
     * new entry, and address is the key used for duplicate checks.
     */
    public void connect(final String address,final String deviceName,final int rssi) {
        Log.w(TAG, "connecting");

        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(2)
                .setConnectTimeout(10000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(10000)
                .build();

        mClient.connect(address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data){
                // Code 0 counts as success. The discovered GATT profile is kept so that writeDatas
                // can later look for a writable characteristic.
                if (code == 0) {
                    final ConnectedDeviceInfoBean connectedDeviceInfoBean = new ConnectedDeviceInfoBean();
                    connectedDeviceInfoBean.connectedMac = address;
                    connectedDeviceInfoBean.connectedProfile = data;
                    connectedDeviceInfoBean.connectedDeviceName = deviceName;
                    connectedDeviceInfoBean.rssi = rssi;
                    connectedDeviceInfoBean.setmClient(mClient);

                    // If the MAC is already in the list, the new bean is dropped: no second status
                    // listener is registered and "finishConnectSubwooferActivity" is not posted.
                    if(!isHasThisDeviceConnected(connectedDeviceInfoBean)){

                        connectedDeviceInfoBeanList.add(connectedDeviceInfoBean);

                        mClient.registerConnectStatusListener(address, connectedDeviceInfoBean.mBleConnectStatusListener);

                        EventBus.getDefault().post("finishConnectSubwooferActivity");
                    }

                }else {
                    // Every non-zero code lands here; listeners get "connectFailed" and the user
                    // sees a short toast.
                    EventBus.getDefault().post("connectFailed");
                    Toast.makeText(BluetoothLeService.this,getString(R.string.connect_fail),Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * Compares MAC strings with equals, so matching is exact and case-sensitive.
     */
    private boolean isHasThisDeviceConnected(ConnectedDeviceInfoBean connectedDeviceInfoBean1)
    {
        for (ConnectedDeviceInfoBean connectedDeviceInfoBean2 : connectedDeviceInfoBeanList) {
            if(connectedDeviceInfoBean2.connectedMac.equals(connectedDeviceInfoBean1.connectedMac))
            {
                return true;
            }
        }
        return false;
    }

    //T1:0,12,3,ff,T2:0,12,3,ff,T3:0,12,3,ff,T4:0,12,3,ff,T5:0,12,3,ff,T6:0,12,3,ff,
    //V:127,  H:0,0,L:0,0,    P:127 ,aa
    public DeviceValuesBean deviceValuesBean = new DeviceValuesBean();



    /**
     * Builds one text frame from deviceValuesBean and sends it to every connected device. Band
     * values are truncated to int, B and Q after scaling by 10, so B = -3.5 is sent as -35. V, H,
     * L and P are written unscaled. The frame starts with "@", each band ends with
     * "ff", and the frame ends with "aa".
     */
    public void writeSync(){

        // Logs the whole bean as JSON before the frame is built from it.
        Log.w(TAG, "writeSync：" + new Gson().toJson(deviceValuesBean));

        // Example band: F1 = 63.7, B1 = -3.5, Q1 = 1.2 gives "T1:63,-35,12,ff,". The casts
        // truncate toward zero, so B1 = -3.56 also yields -35.
        String sentDatas = "@T1:"+(int)deviceValuesBean.getF1()+","+(int)(deviceValuesBean.getB1()*10)+","+(int)(deviceValuesBean.getQ1()*10)+",ff,"
                + "T2:"+(int)deviceValuesBean.getF2()+","+(int)(deviceValuesBean.getB2()*10)+","+(int)(deviceValuesBean.getQ2()*10)+",ff,"
                + "T3:"+(int)deviceValuesBean.getF3()+","+(int)(deviceValuesBean.getB3()*10)+","+(int)(deviceValuesBean.getQ3()*10)+",ff,"
                + "T4:"+(int)deviceValuesBean.getF4()+","+(int)(deviceValuesBean.getB4()*10)+","+(int)(deviceValuesBean.getQ4()*10)+",ff,"
                + "T5:"+(int)deviceValuesBean.getF5()+","+(int)(deviceValuesBean.getB5()*10)+","+(int)(deviceValuesBean.getQ5()*10)+",ff,"
                + "T6:"+(int)deviceValuesBean.getF6()+","+(int)(deviceValuesBean.getB6()*10)+","+(int)(deviceValuesBean.getQ6()*10)+",ff,"
                + "V:"+ deviceValuesBean.getVolue() +","
                + "H:"+deviceValuesBean.getHf()+","+deviceValuesBean.getHdb()+","
                + "L:"+deviceValuesBean.getLf()+","+deviceValuesBean.getLdb()+","
                + "P:"+deviceValuesBean.getPha()+","
                + "aa";

        // Encodes with the platform default charset and hands the bytes to writeDatas, which sends
        // them to every connected device.
        writeDatas(sentDatas.getBytes());

    }


    /**
     * Only asks the client to drop the link. The device's entry is not removed from
     * connectedDeviceInfoBeanList here.
     */
    public void disconnect(String mac) {
        mClient.disconnect(mac);
    }

    /**
     * 判断设备是否已经连接
     * @param address Mac地址
     * @return true:已经连接 false:未连接
     */
    public boolean isDeviceConnected(String address) {
        // Exact, case-sensitive match against each stored MAC; an empty list gives false.
        for (ConnectedDeviceInfoBean connectedDeviceInfoBean : connectedDeviceInfoBeanList) {
            if (connectedDeviceInfoBean.getConnectedMac().equals(address)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns true when a device with this name must not join the current set; only the first
     * connected device is compared. If it contains "Sub12" or "SUB12", only names with those also
     * pass. Otherwise a name is refused if it contains "Sub12"/"SUB12", or pairs "350" with a
     * connected "450" or the reverse. Example: connected "SUB350", candidate "Sub450", gives true.
     * An empty list always gives false.
     */
    public boolean isHasOtherTypeConnected(String name) {
        if (connectedDeviceInfoBeanList.size() != 0) {
            if (connectedDeviceInfoBeanList.get(0).getConnectedDeviceName().contains("Sub12") || connectedDeviceInfoBeanList.get(0).getConnectedDeviceName().contains("SUB12")) {
                if (name.contains("Sub12") || name.contains("SUB12")) {
                    return false;
                }else {
                    return true;
                }
            }else {
                if ((name.contains("350") && connectedDeviceInfoBeanList.get(0).getConnectedDeviceName().contains("450"))  ||  (name.contains("450") && connectedDeviceInfoBeanList.get(0).getConnectedDeviceName().contains("350")) || name.contains("Sub12") || name.contains("SUB12")) {
                    return true;
                }else {
                    return false;
                }

            }
        } else {
            return false;
        }

    }
    /**
     * Sends the same bytes to each connected device. A device whose write target is already known
     * gets one write. Otherwise the frame is written to every characteristic of every discovered
     * service, and the first characteristic that accepts it becomes the target for later calls.
     */
    public void writeDatas(final byte[] datas){
        for (final ConnectedDeviceInfoBean deviceInfoBean : connectedDeviceInfoBeanList) {

                if(deviceInfoBean != null){


                    // Both the service and characteristic UUID must be set; writes are made only
                    // to that single pair.
                    if(deviceInfoBean.getCbleGattService() != null && deviceInfoBean.getcCharacter() != null){

                        mClient.write(deviceInfoBean.connectedMac, deviceInfoBean.getCbleGattService(), deviceInfoBean.getcCharacter(), datas, new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                // Only successful writes are logged; a failed write is not
                                // reported.
                                if (code == 0) {
                                    Log.e("test",deviceInfoBean.connectedMac +"writeDatas:" + code +" msg:" + new String(datas));
                                }
                            }
                        });
                    }else {
                        // 尚未确定可写特征时，向所有特征写入，并记住首个写入成功的特征
                        for (final BleGattService bleGattService : deviceInfoBean.getConnectedProfile().getServices()) {
                            // Each write runs on its own, so several callbacks can report success
                            // in any order.
                            for (final BleGattCharacter gattCharacter : bleGattService.getCharacters()) {
                                mClient.write(deviceInfoBean.connectedMac, bleGattService.getUUID(), gattCharacter.getUuid(), datas, new BleWriteResponse() {
                                    @Override
                                    public void onResponse(int code) {
                                        if (code == 0) {
                                            Log.e("test",gattCharacter.getUuid() +"writeDatas:" + code);
                                            // The hasNotify flag makes only the first successful
                                            // callback subscribe to notifications and record the
                                            // service and characteristic. Writes that succeed
                                            // later change nothing.
                                            if(!deviceInfoBean.isHasNotify()){
                                                mClient.notify(deviceInfoBean.connectedMac, bleGattService.getUUID(), gattCharacter.getUuid(), deviceInfoBean.mNotifyRsp);
                                                deviceInfoBean.setHasNotify(true);
                                                deviceInfoBean.setCbleGattService(bleGattService.getUUID());
                                                deviceInfoBean.setcCharacter(gattCharacter.getUuid());
                                            }
                                        }
                                    }
                                });

                            }
                        }
                    }
                 }

        }

    }

}
