/*
 * Main screen that shows six tabbed fragments in a ViewPager and reports the connection state held
 * by BluetoothLeService. onCreate inflates and binds the views, may open the connection screen,
 * builds the tabs, starts and binds the service, and asks the server for the latest app version.
 * Once the service is bound, its connectedDeviceInfoBeanList drives the title, status text, colour
 * and icon in resetStatusUi, and disconnect events remove entries from that list. EventBus strings
 * coordinate with other screens: "finish" closes this one, and it posts "ableSwitch",
 * "updateImage" and "finishDisConnectSubwooferActivity".
 */
package com.galroria.hiviswans.activitys;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.beans.DisconnectEvent;
import com.galroria.hiviswans.fragments.AboutUsFragment;
import com.galroria.hiviswans.fragments.HighPassFilterFragment;
import com.galroria.hiviswans.fragments.HomeVolumeFragment;
import com.galroria.hiviswans.fragments.LowPassFilterFragment;
import com.galroria.hiviswans.fragments.ParametricEqFragment;
import com.galroria.hiviswans.fragments.PhaseFragment;
import com.galroria.hiviswans.networks.ApiService;
import com.galroria.hiviswans.utils.BluetoothLeService;
import com.galroria.hiviswans.utils.UpgradeUtils;
import com.belbebex.rxretorfit2library.ModelListener;
import com.belbebex.rxretorfit2library.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.main_viewpager)
    ViewPager mainViewpager;
    @Bind(R.id.status_tv1)
    TextView statusTv1;
    @Bind(R.id.status_layout)
    RelativeLayout statusLayout;
    @Bind(R.id.more_btn)
    ImageView moreBtn;
    @Bind(R.id.status_img)
    ImageView statusImg;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    HomeVolumeFragment homeVolumeFragment;
    LowPassFilterFragment lowPassFilterFragment;
    HighPassFilterFragment highPassFilterFragment;
    PhaseFragment phaseFragment;
    ParametricEqFragment parametricEqFragment;
    AboutUsFragment aboutUsFragment;
    /**
     * The list order sets the tab order and must match titleList index by index; both hold six
     * entries.
     */
    private List<Fragment> fragments = new ArrayList<>();
    String[] titleList = null;

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The extra defaults to true, so a normal launch opens the connection screen; setLocale's
        // restart passes false to skip it.
        if (getIntent().getBooleanExtra("isFirst", true)) {
            startActivity(new Intent(this, ConnectSubwooferActivity.class));
        }

        initViews();
        getAppVersionFromServer();
    }

    /**
     * Requests version info for this app's identifier through the string-returning service. On
     * success it reads the "data" object and passes versionCode, updateUrl and updateType == 0 to
     * UpgradeUtils. Example: {"data":{"versionCode":5,"updateUrl":"u","updateType":0}} gives
     * checkToUpdate(this, 5, "u", true). A missing key makes a JSONObject getter throw, and the
     * exception leaves onSuccess.
     */
    private void getAppVersionFromServer() {
        Log.e("test", "getAppVersionFromServer:");
        ApiService apiService = RetrofitManager.createString(ApiService.class);
        RetrofitManager.excute(apiService.getAppVersionCode("HiVi-Swans"), new ModelListener() {
            @Override
            public void onSuccess(String reslut) throws Exception {
                Log.e("test", "reslut:" + reslut);
                JSONObject object = new JSONObject(reslut);
                 object = object.getJSONObject("data");
                int versionCode = object.getInt("versionCode");
                String updateUrl = object.getString("updateUrl");
                int updateType = object.getInt("updateType");
                UpgradeUtils.checkToUpdate(MainActivity.this, versionCode, updateUrl, updateType == 0);

            }

            @Override
            public void onFailed(String message) {
                Log.e("test", "resluterro:" + message);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only the positive button finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.prompt))
                .setMessage(getResources().getString(R.string.exit_app_message))
                .setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                    dialog.dismiss();
                    finish();

                })
                .create().show();
    }

    /**
     * Shows a toast, removes the device with the event's MAC from the service list, clears the
     * touch-to-disconnect flag, tells the disconnect screen to close and refreshes the status.
     * connectBleService must already be bound, because it is dereferenced directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(DisconnectEvent disconnectEvent) {
        Toast.makeText(this, disconnectEvent.getConnectedDeviceName() + getString(R.string.disconnected), Toast.LENGTH_SHORT).show();
        // The loop does not stop at a match, so with duplicate MACs the last one is removed; -1
        // means no match and nothing is removed.
        int index = -1;
        for (int i = 0; i < connectBleService.connectedDeviceInfoBeanList.size(); i++) {
            if (connectBleService.connectedDeviceInfoBeanList.get(i).getConnectedMac().equals(disconnectEvent.getMac()))
                index = i;
        }
        if (index != -1) connectBleService.connectedDeviceInfoBeanList.remove(index);
        if (connectBleService.isTouchToDisconnect) connectBleService.isTouchToDisconnect = false;
        EventBus.getDefault().post("finishDisConnectSubwooferActivity");
        resetStatusUi(false);
    }

    private void initViews() {
        // Titles are read from resources here, so they follow the locale applied in
        // BaseActivity.onCreate.
        titleList = new String[]{getResources().getString(R.string.volume_tab),
                getResources().getString(R.string.low_pass_filter_tab),
                getResources().getString(R.string.high_pass_filter_tab),
                getResources().getString(R.string.phase),
                getResources().getString(R.string.eq),
                getResources().getString(R.string.about),
        };
        statusLayout.setOnClickListener(v -> {
            startActivity(new Intent(this, ConnectSubwooferActivity.class));
        });
        moreBtn.setOnClickListener(v -> {
            showPopuMenu();
        });
        homeVolumeFragment = new HomeVolumeFragment();
        lowPassFilterFragment = new LowPassFilterFragment();
        highPassFilterFragment = new HighPassFilterFragment();
        phaseFragment = new PhaseFragment();
        parametricEqFragment = new ParametricEqFragment();
        aboutUsFragment = new AboutUsFragment();

        fragments.add(homeVolumeFragment);
        fragments.add(lowPassFilterFragment);
        fragments.add(highPassFilterFragment);
        fragments.add(phaseFragment);
        fragments.add(parametricEqFragment);
        fragments.add(aboutUsFragment);


        // A limit equal to the page count keeps all six fragments alive, so switching tabs never
        // destroys a page's state.
        mainViewpager.setOffscreenPageLimit(fragments.size());
        mainViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                // Returns the instances built above rather than new ones, so the fields and the
                // pager pages are the same objects.
                return fragments.get(position);
            }


            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(@NonNull @NotNull ViewGroup container, int position, @NonNull @NotNull Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexed by the same position as fragments, so both arrays need the same length.
                return titleList[position];
            }
        });
        // Builds one tab per adapter page and uses getPageTitle for each label.
        tabLayout.setupWithViewPager(mainViewpager);

        // Starting the service before binding keeps it running independently of the binding until
        // onDestroy stops it.
        startService(new Intent(this, BluetoothLeService.class));
        bindService(new Intent(this, BluetoothLeService.class), mConnection, BIND_AUTO_CREATE);

    }

    /**
     * Menu items are matched by their displayed title, "English" or "简体中文", and either choice
     * restarts the app under that locale; any other item does nothing but is still reported as
     * handled.
     */
    private void showPopuMenu() {
        PopupMenu popupMenu = new PopupMenu(this, moreBtn);
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getTitle().equals("English")) {
                setLocale(true, false);
            } else if (item.getTitle().equals("简体中文")) {
                setLocale(false, false);
            }
            return true;
        });
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The LocalBinder cast only works because the service runs in this process;
            // resetStatusUi(true) then runs the first-connection steps.
            connectBleService = ((BluetoothLeService.LocalBinder) service).getService();
            resetStatusUi(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    private BluetoothLeService connectBleService;

    /**
     * Returns null until onServiceConnected has run.
     */
    public BluetoothLeService getConnectBleService() {
        return connectBleService;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from the connection screen updates the status;
        // before binding completes it shows the disconnected state.
        resetStatusUi(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String s) {
        // Only the exact string "finish" reacts; every other string event is ignored here.
        if (s.equals("finish")) finish();
    }

    /**
     * Connected means the service is bound and its device list is not empty. The first device's
     * name chooses the title: a name with "Sub12" or "SUB12" gets the first model title at 13sp,
     * one with "350" the second, and any other name the third, both at 14sp. Example: "X-350"
     * gives the second title at 14sp.
     */
    private void resetStatusUi(boolean isFirst) {

        if (connectBleService != null && connectBleService.connectedDeviceInfoBeanList.size() != 0) {

            String deviceInfo = connectBleService.connectedDeviceInfoBeanList.get(0).connectedDeviceName;
            titleTv.setText(deviceInfo.contains("Sub12") || deviceInfo.contains("SUB12") ?
                    "SWAN Sub12S DSP Plus" : deviceInfo.contains("350") ?
                    "SWAN SUB350D" : "SWAN SUB450D");
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, deviceInfo.contains("Sub12") || deviceInfo.contains("SUB12") ?
                    13 : 14);
        } else {
            titleTv.setText("");
        }
        statusTv1.setText(connectBleService != null && connectBleService.connectedDeviceInfoBeanList.size() != 0 ?
                getResources().getString(R.string.connected) : getResources().getString(R.string.disconnect));
        // The status text, colour and icon each test the same connected condition, so they always
        // switch together.
        statusTv1.setTextColor(Color.parseColor(connectBleService != null && connectBleService.connectedDeviceInfoBeanList.size() != 0 ?
                "#60AA4A" : "#CC6343"));
        statusImg.setImageResource(connectBleService != null && connectBleService.connectedDeviceInfoBeanList.size() != 0 ?
                R.drawable.ic_bluetooth_connected : R.drawable.ic_bluetooth_no_connect);
        // Only onServiceConnected passes true, so the "ableSwitch" event and the fixed byte
        // command written to the service happen once per binding.
        if (isFirst) {
            EventBus.getDefault().post("ableSwitch");
            if (connectBleService != null) {
                connectBleService.writeDatas("@A:aa".getBytes());
            }
        }
        // Posted on every refresh, connected or not.
        EventBus.getDefault().post("updateImage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service was both started and bound, so it needs both unbind and stopService before
        // it can be destroyed; super.onDestroy has already unregistered from EventBus.
        unbindService(mConnection);
        stopService(new Intent(this, BluetoothLeService.class));
    }
}
