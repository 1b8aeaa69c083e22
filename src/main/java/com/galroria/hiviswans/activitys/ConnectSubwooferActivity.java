/*
 * Activity that lists the subwoofers already connected through a bound BluetoothLeService and lets
 * the user scan for, select and connect more, or disconnect one. onCreate binds views and the
 * service, and initViews builds both lists over the service's device lists only after
 * onServiceConnected delivers it. Scanning, connecting and disconnecting report back as string
 * events, handled on the main thread in handleEventBus. A batch connect walks needConnectedPosList
 * through the service's shared connectingIndex: the connect button starts entry 0, and each
 * success or failure event moves to the next entry until the batch ends. isShowingConnectedList
 * switches the screen between the connected panel and the scan list.
 */
package com.galroria.hiviswans.activitys;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.adapters.BluetoothConnectedListAdapter;
import com.galroria.hiviswans.adapters.BluetoothListAdapter;
import com.galroria.hiviswans.beans.IfShowPrivateResultBean;
import com.galroria.hiviswans.beans.Position;
import com.galroria.hiviswans.networks.ApiService;
import com.galroria.hiviswans.utils.BluetoothLeService;
import com.galroria.hiviswans.utils.FileUtils;
import com.belbebex.rxretorfit2library.ModelListener;
import com.belbebex.rxretorfit2library.RetrofitManager;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectSubwooferActivity extends BaseActivity {

    /**
     * View fields filled by the ViewBinder in onCreate. They stay null until ButterKnife.bind
     * runs.
     */
    MaterialButton connectBtn;

    ImageView backImg;

    ImageView close_img;

    MaterialButton addImg;

    LinearLayout connectedLayout;

    LinearLayout no_connectedLayout;

    RecyclerView connectedRecyclerView;

    RecyclerView recyclerView;

    TextView tipTitleTv;

    LinearLayout no_device_img;

    TextView connected_devices_tv;

    TextView index_tv;
    TextView index_tv2;

    private String TAG = "ConnectSubwooferActivity dev: ";
    /**
     * Adapter over the service's scan results. Its selectedPosList holds the chosen rows as
     * Position entries, and each entry's position indexes connectBleService.bluetoothDeviceList.
     */
    BluetoothListAdapter bluetoothListAdapter;
    BluetoothConnectedListAdapter bluetoothConnectedListAdapter;
    /**
     * True shows the connected panel with the add button. False shows the scan list with the
     * connect button. The screen starts on the connected panel.
     */
    boolean isShowingConnectedList = true;
    /**
     * Null until onServiceConnected runs. setListVisibility and onStop check it for null before
     * using it.
     */
    private BluetoothLeService connectBleService;
    /**
     * One reference shared by the search, connect and disconnect dialogs. The closing paths
     * dismiss it and then set it to null, so a later dismissal skips a dialog that is already
     * gone.
     */
    ProgressDialog progressDialog;
    /**
     * Set when a scan starts and cleared in onStop. The add button starts a new scan only while
     * this is false.
     */
    boolean isSearching = false;

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Views and adapters are built here rather than in onCreate because the adapters wrap
            // lists held by the service, and the service exists only once binding completes.
            connectBleService = ((BluetoothLeService.LocalBinder) service).getService();
            initViews();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_subwoofer);
        ButterKnife.bind(this);
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The connection callback
        // arrives later on the main thread, so initViews runs after onCreate has returned.
        bindService(gattServiceIntent, mConnection, BIND_AUTO_CREATE);

    }

    /**
     * connectBtn is hidden only in the scan view with nothing selected, and is visible in every
     * other case. bluetoothListAdapter must already exist, so this works only after initViews.
     */
    public void setConnectBtnVisible() {
        connectBtn.setVisibility(!isShowingConnectedList && bluetoothListAdapter.selectedPosList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void initViews() {

        connectBtn.setBackgroundColor(Color.BLUE);
        recyclerView.setLayoutManager(new LinearLayoutManager(ConnectSubwooferActivity.this, RecyclerView.VERTICAL, false));
        // Both adapters receive the service's list objects and the service itself. Refreshes
        // elsewhere call notifyDataSetChanged instead of handing the adapters new data.
        bluetoothListAdapter = new BluetoothListAdapter(R.layout.bluetooth_list_item, connectBleService.bluetoothDeviceList, ConnectSubwooferActivity.this, connectBleService);
        recyclerView.setAdapter(bluetoothListAdapter);
        connectedRecyclerView.setLayoutManager(new LinearLayoutManager(ConnectSubwooferActivity.this, RecyclerView.VERTICAL, false));
        bluetoothConnectedListAdapter = new BluetoothConnectedListAdapter(R.layout.bluetooth_list_item, connectBleService.connectedDeviceInfoBeanList, ConnectSubwooferActivity.this, connectBleService);
        connectedRecyclerView.setAdapter(bluetoothConnectedListAdapter);

        // Handled by the refreshDeviceList branch of handleEventBus, which notifies both adapters
        // and applies setListVisibility for the first time.
        EventBus.getDefault().post("refreshDeviceList");

        // Tapping either label opens a privacy page through FileUtils.openWeb.
        index_tv.setOnClickListener(view -> {
            FileUtils.openWeb(this, "http://speaker-app.example/privacy/user/user.html");
        });
        index_tv2.findViewById(R.id.index_tv2).setOnClickListener(view -> {
            FileUtils.openWeb(this, "http://speaker-app.example/privacy");
        });
        // Only taps on disconnect_img inside a connected row do anything. position is the tapped
        // row, so it indexes connectedDeviceInfoBeanList, the list that backs this adapter.
        bluetoothConnectedListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.disconnect_img:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.prompt))
                            .setMessage(getResources().getString(R.string.disconnect_message))
                            .setNegativeButton(getResources().getString(R.string.no), (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            }).setPositiveButton(getResources().getString(R.string.yes), (dialogInterface, i) -> {
                                progressDialog = new ProgressDialog(this);
                                progressDialog.setMessage(getResources().getString(R.string.disconnecting_text));
                                progressDialog.setIndeterminate(true);
                                progressDialog.show();
                                // isTouchToDisconnect is set on the service before disconnect is
                                // called. The disconnecting dialog stays up until handleEventBus
                                // receives finishDisConnectSubwooferActivity.
                                connectBleService.isTouchToDisconnect = true;
                                connectBleService.disconnect(connectBleService.connectedDeviceInfoBeanList.get(position).getConnectedMac());
                                dialogInterface.dismiss();
                            });

                    builder.create().show();
                    break;
            }
        });

        backImg.setOnClickListener(view -> finish());
        addImg.setOnClickListener(view -> {

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // A scan is started only when the GPS location provider is on. Otherwise the user is
            // offered the system location settings screen.
            boolean isGpsAvailable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isGpsAvailable) {
                isShowingConnectedList = false;
                setListVisibility();
                // Old scan results and selections are cleared before the refresh. This keeps
                // selectedPosList, whose entries index bluetoothDeviceList, from pointing at rows
                // of an earlier scan.
                connectBleService.bluetoothDeviceList.clear();
                bluetoothListAdapter.selectedPosList.clear();
                EventBus.getDefault().post("refreshDeviceList");
                // A scan that is already running is left as it is rather than restarted.
                if (!isSearching) {
                    startScan(true);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("要允许Speaker App打开此设备的位置信息权限？")
                        .setNegativeButton("禁止", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }).setPositiveButton("跳转", (dialogInterface, i) -> {
                            // Opens the system location settings with request code 1002.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1002);
                            dialogInterface.dismiss();
                        });
                builder.create().show();
            }


        });
        close_img.setOnClickListener(view -> {
            isShowingConnectedList = true;
            setListVisibility();
        });
        connectBtn.setOnClickListener(view -> {
            // Connecting goes ahead only when onlyOneTypeDevicesSelected accepts the selection.
            // Otherwise a toast explains that two types cannot be connected together.
            if (onlyOneTypeDevicesSelected()) {
                AndPermission.with(this).runtime().permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").onGranted(permissions -> {
                    // The empty-selection check sits inside the grant callback, so with nothing
                    // selected the permission request still runs but no connection starts.
                    if (bluetoothListAdapter.selectedPosList.size() == 0) {

                        return;
                    }
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getResources().getString(R.string.connecting_text));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The selection is copied into the service and connectingIndex is reset to 0,
                    // and only the first entry is connected here. Example: with rows 3 and 5
                    // selected, row 3 connects now, and row 5 is connected by handleEventBus after
                    // row 3's success or failure event.
                    connectBleService.needConnectedPosList.clear();
                    connectBleService.needConnectedPosList.addAll(bluetoothListAdapter.selectedPosList);

                    connectBleService.connectingIndex = 0;
                    Log.e("test", "bluetoothListAdapter.selectedPosListsize:" + bluetoothListAdapter.selectedPosList.size());
                    // Resolves entry connectingIndex of needConnectedPosList to a row of
                    // bluetoothDeviceList and passes that row's address, name and rssi to the
                    // service.
                    connectBleService.connect(connectBleService.bluetoothDeviceList.get(connectBleService.needConnectedPosList.get(connectBleService.connectingIndex).position).getAddress(), connectBleService.bluetoothDeviceList.get(connectBleService.needConnectedPosList.get(connectBleService.connectingIndex).position).getName(), connectBleService.bluetoothDeviceList.get(connectBleService.needConnectedPosList.get(connectBleService.connectingIndex).position).rssi);

                }).onDenied(permissions -> {

                }).start();

            } else {
                showToast(getString(R.string.no_connect_two_type));
            }
        });

        // Until hasAgreePrivate is stored as true, every initViews call asks the server whether
        // the privacy dialog should be shown.
        if (!sharedPreferences.getBoolean("hasAgreePrivate", false)) {
            showAgreePrivateDialog();
        }
        // Only a screen of exactly 1080 by 2310 shrinks this label to 14sp. Every other size keeps
        // the layout's text size.
        if (FileUtils.getScreenWidth(this) == 1080 && FileUtils.getScreenHeight(this) == 2310) {
            connected_devices_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * Returns false when the selection mixes names containing Sub12 or SUB12 with names containing
     * neither, or mixes a 350 name with a 450 name, and true otherwise. hiviNum counts which of
     * those two name groups appear, so it never exceeds 2. Example: "A Sub12" plus "B 350" gives
     * hiviNum 2 and false, two names with 350 give hiviNum 1 and true, and an empty selection also
     * gives true.
     */
    private boolean onlyOneTypeDevicesSelected() {
        boolean hasHiviSub12 = false;
        boolean hasOtherSub = false;
        boolean hasHiviSub350 = false;
        boolean hasHiviSub450 = false;
        int hiviNum = 0;
        for (Position position : bluetoothListAdapter.selectedPosList) {

            if ((connectBleService.bluetoothDeviceList.get(position.position).device.getName().contains("Sub12") || connectBleService.bluetoothDeviceList.get(position.position).device.getName().contains("SUB12")) && !hasHiviSub12) {
                hasHiviSub12 = true;
                hiviNum++;
            }
            if (!(connectBleService.bluetoothDeviceList.get(position.position).device.getName().contains("Sub12") || connectBleService.bluetoothDeviceList.get(position.position).device.getName().contains("SUB12")) && !hasOtherSub) {
                hasOtherSub = true;
                hiviNum++;
            }
            if ((connectBleService.bluetoothDeviceList.get(position.position).device.getName().contains("350")) && !hasHiviSub350) {
                hasHiviSub350 = true;
            }
            if ((connectBleService.bluetoothDeviceList.get(position.position).device.getName().contains("450")) && !hasHiviSub450) {
                hasHiviSub450 = true;
            }
        }
        if (hiviNum >= 2) return false;
        return hasHiviSub350 == false || hasHiviSub450 == false;
    }


    /**
     * Asks the server whether to show the privacy summary. The dialog appears only when the parsed
     * data status equals 1, and a failed request is only logged, so the screen carries on without
     * the dialog.
     */
    private void showAgreePrivateDialog() {
        RetrofitManager.excute(RetrofitManager.createString(ApiService.class).getIfShowPrivacy("Swans-Sub"), new ModelListener() {
            @Override
            public void onSuccess(String s) throws Exception {
                Log.e("test", "getIfShowPrivacys:" + s);
                IfShowPrivateResultBean ifShowPrivateResultBean = gson.fromJson(s, IfShowPrivateResultBean.class);
                if (ifShowPrivateResultBean.getData().getStatus() == 1) {
                    View dialogView = LayoutInflater.from(ConnectSubwooferActivity.this).inflate(R.layout.dialog_agree_private, null);
                    dialogView.findViewById(R.id.index_tv).setOnClickListener(view -> {
                        FileUtils.openWeb(ConnectSubwooferActivity.this, "http://speaker-app.example/privacy/user/user.html");
                    });
                    dialogView.findViewById(R.id.index_tv2).setOnClickListener(view -> {
                        FileUtils.openWeb(ConnectSubwooferActivity.this, "http://speaker-app.example/privacy");
                    });
                    // The dialog is not cancelable, so it closes only through a button. Refusing
                    // finishes this activity and posts finish on the bus. Agreeing stores
                    // hasAgreePrivate with a synchronous commit before dismissing.
                    AlertDialog alertDialog = new AlertDialog.Builder(ConnectSubwooferActivity.this).setTitle("用户隐私协议概要").setView(dialogView).setCancelable(false).setNegativeButton("不同意", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        finish();
                        EventBus.getDefault().post("finish");
                    }).setPositiveButton("同意", (dialogInterface, i) -> {
                        sharedPreferences.edit().putBoolean("hasAgreePrivate", true).commit();
                        dialogInterface.dismiss();
                    }).create();
                    // AlertDialog buttons exist only once the dialog is shown, so the negative
                    // button is recoloured in the show listener.
                    alertDialog.setOnShowListener(dialog -> {
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailed(String e) {
                Log.e("test", "getIfShowPrivacyf:" + e);
            }
        });
    }


    /**
     * After permission is granted, a scan starts here only if Bluetooth is supported and already
     * on. When Bluetooth is off, openBle is called instead, and the scan starts later in the
     * searchDevices branch of handleEventBus. If permission is denied, nothing happens.
     */
    public void startScan(boolean showDialog) {
        AndPermission.with(this).runtime().permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").onGranted(permissions -> {
            if (!connectBleService.isBluetoothSupport()) {
                Toast.makeText(ConnectSubwooferActivity.this, getResources().getString(R.string.not_support_Bluetooth), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!connectBleService.isOpenBle()) {
                connectBleService.openBle();
            } else {
                isSearching = true;
                connectBleService.scanLeDevice(true);
            }
        }).onDenied(permissions -> {

        }).start();

    }

    /**
     * Back from the scan view returns to the connected panel instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (!isShowingConnectedList) {
            isShowingConnectedList = true;
            setListVisibility();
        } else {
            super.onBackPressed();
        }


    }

    /**
     * The connected panel shows either connectedLayout or no_device_img, depending on whether the
     * service holds any connected device. The scan view shows no_connectedLayout and leaves
     * connectBtn to setConnectBtnVisible. Before the service is bound, the else branch runs even
     * when isShowingConnectedList is true.
     */
    private void setListVisibility() {
        if (isShowingConnectedList && connectBleService != null) {
            connectedLayout.setVisibility(connectBleService.connectedDeviceInfoBeanList.size() != 0 ? View.VISIBLE : View.GONE);
            no_device_img.setVisibility(connectBleService.connectedDeviceInfoBeanList.size() != 0 ? View.GONE : View.VISIBLE);
            no_connectedLayout.setVisibility(View.GONE);
            connectBtn.setVisibility(View.GONE);
            addImg.setVisibility(View.VISIBLE);
        } else {
            no_device_img.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.GONE);
            no_connectedLayout.setVisibility(View.VISIBLE);
            addImg.setVisibility(View.GONE);
            setConnectBtnVisible();
        }
    }

    /**
     * Runs on the main thread. The events are tested in two separate if chains, so each event is
     * checked against both chains, and no string is handled by both.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String event) {

        if (event.equals("openBluetooth")) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Asks the system to turn Bluetooth on, using request code 10001.
            startActivityForResult(enableBtIntent, 10001);
        } else if (event.equals("searchDevices")) {
            isSearching = true;
            connectBleService.scanLeDevice(true);
        }
        if (event.equals("refreshDeviceList")) {

            bluetoothConnectedListAdapter.notifyDataSetChanged();
            bluetoothListAdapter.notifyDataSetChanged();
            setListVisibility();
        } else if (event.equals("finishConnectSubwooferActivity")) {
            EventBus.getDefault().post("ableSwitch");
            // One device of the batch has connected. After 50 ms the data written depends on the
            // counts. With one connected device, the bytes of "@A:aa" are written. With several
            // connected and one selected, writeSync runs. With several connected and several
            // selected, writeSync runs only when the entry at the last index of the batch has
            // connected.
            handler.postDelayed(() -> {

                if (connectBleService.connectedDeviceInfoBeanList.size() == 1 && bluetoothListAdapter.selectedPosList.size() == 1) {
                    Log.e("test", "单独连一台" + bluetoothListAdapter.selectedPosList.size());
                    byte[] srcIdAndVer = "@A:aa".getBytes();
                    connectBleService.writeDatas(srcIdAndVer);
                } else if (connectBleService.connectedDeviceInfoBeanList.size() == 1 && bluetoothListAdapter.selectedPosList.size() > 1) {
                    Log.e("test", "同时连多台" + bluetoothListAdapter.selectedPosList.size());
                    byte[] srcIdAndVer = "@A:aa".getBytes();
                    connectBleService.writeDatas(srcIdAndVer);

                } else if (connectBleService.connectedDeviceInfoBeanList.size() > 1 && bluetoothListAdapter.selectedPosList.size() == 1) {
                    Log.e("test", "后面同步一台进来" + bluetoothListAdapter.selectedPosList.size());
                    connectBleService.writeSync();

                } else if (connectBleService.connectedDeviceInfoBeanList.size() > 1 && bluetoothListAdapter.selectedPosList.size() > 1) {
                    Log.e("test", "同时连多台,后面连接一台" + bluetoothListAdapter.selectedPosList.size());
                    if (connectBleService.connectingIndex == connectBleService.needConnectedPosList.size() - 1) {
                        connectBleService.writeSync();
                    }

                }

                // connectingIndex advances after the writes. Example with three selected: success
                // at index 0 makes it 1 and waits 2000 ms before the second connect. Success at
                // index 1 makes it 2 and waits 300 ms. Success at index 2 makes it 3, which equals
                // the batch size, so cleanup runs after 2 s and the activity finishes.
                connectBleService.connectingIndex++;
                if (connectBleService.connectingIndex == connectBleService.needConnectedPosList.size()) {
                    handler.postDelayed(() -> {
                        Log.e("test", "connectBleService.connectingIndex == connectBleService.needConnectedPosList.size()" + "progressDialog.dismiss()");
                        bluetoothListAdapter.selectedPosList.clear();
                        bluetoothListAdapter.notifyDataSetChanged();
                        bluetoothConnectedListAdapter.notifyDataSetChanged();
                        connectBleService.connectingIndex = 0;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        finish();
                    }, 2000);
                } else {
                    handler.postDelayed(() -> {
                        connectBleService.connect(connectBleService.bluetoothDeviceList.get(connectBleService.needConnectedPosList.get(connectBleService.connectingIndex).position).getAddress(), connectBleService.bluetoothDeviceList.get(connectBleService.needConnectedPosList.get(connectBleService.connectingIndex).position).getName(), connectBleService.bluetoothDeviceList.get(connectBleService.needConnectedPosList.get(connectBleService.connectingIndex).position).rssi);
                    }, connectBleService.connectingIndex == 1 ? 2000 : 300);//连接第二台前等待更久
                }
            }, 50);
            // These refreshes run at once, ahead of the delayed block above, so the connected list
            // updates as soon as the event arrives.
            bluetoothListAdapter.notifyDataSetChanged();
            bluetoothConnectedListAdapter.notifyDataSetChanged();
        } else if (event.equals("deviceHadConnected")) {
            Toast.makeText(ConnectSubwooferActivity.this, "Device is connected!", Toast.LENGTH_SHORT).show();
        } else if (event.equals("finishDisConnectSubwooferActivity")) {

            // A disconnect has finished: the disconnecting dialog closes and both lists and panels
            // are redrawn.
            EventBus.getDefault().post("ableSwitch");
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            bluetoothListAdapter.notifyDataSetChanged();
            bluetoothConnectedListAdapter.notifyDataSetChanged();
            setListVisibility();

        } else if (event.equals("showSearchDialog")) {
            // Stored in progressDialog, which lets the dimissSearchDialog branch below close this
            // dialog.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Searching for devices...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        } else if (event.equals("dimissSearchDialog")) {
            // Only index 0 dismisses, so the second and later connections of a batch keep their
            // dialog.
            if (progressDialog != null && connectBleService.connectingIndex == 0) {//避免时机错乱导致正在连接进度关掉了
                progressDialog.dismiss();
                progressDialog = null;
            }

        } else if (event.equals("connectFailed")) {

            // A failed connect still advances the batch, with the same 2000 ms or 300 ms spacing
            // as a success. After the last entry, writeSync runs if more than one device was
            // selected. After 2 s the selection and index are reset, and a batch in which every
            // connect failed keeps the activity open.
            connectBleService.connectingIndex++;
            if (connectBleService.connectingIndex == connectBleService.needConnectedPosList.size()) {

                if (connectBleService.needConnectedPosList.size() > 1) {
                    connectBleService.writeSync();
                }
                handler.postDelayed(() -> {
                    bluetoothListAdapter.selectedPosList.clear();
                    bluetoothListAdapter.notifyDataSetChanged();
                    bluetoothConnectedListAdapter.notifyDataSetChanged();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    connectBleService.connectingIndex = 0;
                    if (connectBleService.connectedDeviceInfoBeanList.size() != 0) {//有任何一台连上，就关闭本页
                        finish();
                    }
                }, 2000);
            } else {
                handler.postDelayed(() -> {
                    connectBleService.connect(connectBleService.bluetoothDeviceList.get(connectBleService.needConnectedPosList.get(connectBleService.connectingIndex).position).getAddress(), connectBleService.bluetoothDeviceList.get(connectBleService.needConnectedPosList.get(connectBleService.connectingIndex).position).getName(), connectBleService.bluetoothDeviceList.get(connectBleService.needConnectedPosList.get(connectBleService.connectingIndex).position).rssi);
                }, connectBleService.connectingIndex == 1 ? 2000 : 300);//连接第二台前等待更久
            }


        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ending the scan and clearing isSearching lets the add button start a fresh scan when the
        // user comes back.
        if (connectBleService != null) {
            isSearching = false;
            connectBleService.stopScan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding releases the service connection. Clearing the handler cancels pending connect
        // and cleanup runnables, so none run after the activity is destroyed.
        unbindService(mConnection);
        handler.removeCallbacksAndMessages(null);

    }
}
