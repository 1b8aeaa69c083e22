/*
 * Shows the connected device's picture and title and lets the user set a volume with a seek bar
 * and two step arrows, sending each change to the BLE service as the bytes of "@V:<value>,aa".
 * onCreateView binds the views and then runs initViews once, which wires a switch that enables or
 * disables the controls and toggles a mask over them. The connection display is rebuilt from the
 * service's connected-device list in onResume, on each HomeVolumeEvent and on the "updateImage"
 * message. isTouchingSeekbar, set only during a drag, decides whether onProgressChanged writes to
 * the device itself.
 */
package com.galroria.hiviswans.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.MainActivity;
import com.galroria.hiviswans.beans.HomeVolumeEvent;
import com.galroria.hiviswans.utils.FileUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeVolumeFragment extends BaseFragment {

    /**
     * Set from getActivity in initViews; every handler reaches the BLE service through it.
     */
    MainActivity mainActivity;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress set by code
     * (arrows, events) is not written from onProgressChanged.
     */
    boolean isTouchingSeekbar = false; // 标志位：用户是否在拖动音量条

    TextView titleTv;
    Switch switchView;
    ImageView imageView;
    TextView valueTv;
    TextView volumeTv;
    ImageView leftImg;
    SeekBar seekbarProgress;
    ImageView rightImg;
    ImageView image_view_disconect;
    View mask_view;
    /**
     * Mirrors the switch; false at start, so the seek bar and arrows begin disabled.
     */
    boolean enable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the inherited view field; binding must follow inflation and precede initViews,
        // which reads the bound fields.
        view = inflater.inflate(R.layout.fragment_home_volume, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * 处理音量事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(HomeVolumeEvent event) {
        // 更新音量进度
        seekbarProgress.setProgress(Integer.parseInt(event.data.replace("V:", "")));
        // 将音量同步给设备
        mainActivity.getConnectBleService().writeDatas(("@V:" + seekbarProgress.getProgress() + ',' + "aa").getBytes());
        // 更新UI界面
        imageView.setVisibility(mainActivity.getConnectBleService() != null && mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0 ? View.VISIBLE : View.INVISIBLE);
        // By now the event text has set and sent the progress, e.g. "V:35" becomes 35 and is
        // written as "@V:35,aa". The picture and disconnect icon then show opposite states from
        // the connected-device list.
        image_view_disconect.setVisibility(mainActivity.getConnectBleService() != null && mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0 ? View.GONE : View.VISIBLE);
        // The visibility just set picks the branch: with a service and at least one connected
        // device, the first device's name chooses picture and title.
        if (imageView.getVisibility() == View.VISIBLE) {
            // 获取已连接设备的名称
            String connectedDeviceName = mainActivity.getConnectBleService().connectedDeviceInfoBeanList.get(0).connectedDeviceName;
            // 根据设备名称判断设备型号，并设置相应的设备图片
            imageView.setImageResource(connectedDeviceName.contains("Sub12") || connectedDeviceName.contains("SUB12") ? R.drawable.sub12s : connectedDeviceName.contains("350") ? R.drawable.s350 : R.drawable.s450);
            // Tests run in order: "Sub12" or "SUB12" first, then "350", else the third title; a
            // name holding both "SUB12" and "350" gets the first.
            titleTv.setText(connectedDeviceName.contains("Sub12") || connectedDeviceName.contains("SUB12") ? "SWAN Sub12S DSP Plus" : connectedDeviceName.contains("350") ? "SWAN SUB350D" : "SWAN SUB450D");
        } else {
            // No service or an empty list gives the no-device title from resources.
            titleTv.setText(getResources().getString(R.string.home_no_device));
        }
    }

    /**
     * Repeats the event handler's display rules each time the fragment resumes, so the picture and
     * title match the current connected list.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 更新UI状态
        imageView.setVisibility(mainActivity.getConnectBleService() != null && mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0 ? View.VISIBLE : View.INVISIBLE);
        image_view_disconect.setVisibility(mainActivity.getConnectBleService() != null && mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0 ? View.GONE : View.VISIBLE);
        if (imageView.getVisibility() == View.VISIBLE) {
            // 获取已连接设备的名称
            String connectedDeviceName = mainActivity.getConnectBleService().connectedDeviceInfoBeanList.get(0).connectedDeviceName;
            // 根据设备名称判断设备型号，并设置相应的设备图片
            imageView.setImageResource(connectedDeviceName.contains("Sub12") || connectedDeviceName.contains("SUB12") ? R.drawable.sub12s : connectedDeviceName.contains("350") ? R.drawable.s350 : R.drawable.s450);
            titleTv.setText(connectedDeviceName.contains("Sub12") || connectedDeviceName.contains("SUB12") ? "SWAN Sub12S DSP Plus" : connectedDeviceName.contains("350") ? "SWAN SUB350D" : "SWAN SUB450D");
        } else {
            titleTv.setText(getResources().getString(R.string.home_no_device));
        }


    }

    /**
     * 初始化视图，设置点击监听器等
     */
    private void initViews() {
        Log.e("test", "getScreenWidth:" + FileUtils.getScreenWidth(getActivity()));
        // The cast throws ClassCastException unless the host activity is a MainActivity.
        mainActivity = (MainActivity) getActivity();

        // 默认禁用控件
        seekbarProgress.setEnabled(enable);
        // All three start disabled because enable is still false.
        rightImg.setEnabled(enable);
        leftImg.setEnabled(enable);

        // 监听开关状态变化
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Switch on hides the mask and enables the controls; off shows the mask and disables
            // them.
            enable = isChecked;
            mask_view.setVisibility(enable ? View.GONE : View.VISIBLE);
            seekbarProgress.setEnabled(enable);
            rightImg.setEnabled(enable);
            leftImg.setEnabled(enable);
        });

        // 设置初始值显示
        valueTv.setText(seekbarProgress.getProgress() + "");  // 将音量初始值显示在UI上

        seekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 实时更新UI，用户拖动时同时发送数据
                valueTv.setText(seekbarProgress.getProgress() + "");
                // Every progress change, whether from a drag, an arrow or an event, is stored in
                // the service's device values when the service exists.
                if (mainActivity.getConnectBleService() != null) {
                    mainActivity.getConnectBleService().deviceValuesBean.setVolue(seekbarProgress.getProgress());
                }
                // Only drag changes are written here; the arrows and the event handler write their
                // own command after setProgress.
                if (isTouchingSeekbar && mainActivity.getConnectBleService() != null) {
                    mainActivity.getConnectBleService().writeDatas(("@V:" + seekbarProgress.getProgress() + ',' + "aa").getBytes());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 用户开始拖动，标记为正在拖动
                isTouchingSeekbar = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 用户停止拖动，延时发送最终值
                isTouchingSeekbar = false;
                // 300 ms after release, the inherited handler re-reads the bar, then shows, stores
                // and sends the value the bar holds at that moment.
                handler.postDelayed(() -> {
                    valueTv.setText(seekbarProgress.getProgress() + "");
                    if (mainActivity.getConnectBleService() != null) {
                        mainActivity.getConnectBleService().deviceValuesBean.setVolue(seekbarProgress.getProgress());
                    }
                    if (mainActivity.getConnectBleService() != null) {
                        mainActivity.getConnectBleService().writeDatas(("@V:" + seekbarProgress.getProgress() + ',' + "aa").getBytes());
                    }
                }, 300);

            }
        });

        // 点击右箭头键（增加音量）
        rightImg.setOnClickListener(view -> {
            // Capped at getMax: with progress 99 and max 100, one click sends "@V:100,aa" and the
            // next does nothing.
            if (seekbarProgress.getProgress() < seekbarProgress.getMax()) {
                seekbarProgress.setProgress(seekbarProgress.getProgress() + 1);  // 音量增加1

                // setProgress already ran onProgressChanged with isTouchingSeekbar false, so this
                // line is the click's only write.
                mainActivity.getConnectBleService().writeDatas(("@V:" + seekbarProgress.getProgress() + ',' + "aa").getBytes());
            }
        });

        // 点击左箭头键（减少音量），当音量大于0时执行
        leftImg.setOnClickListener(view -> {
            // The lower bound is 0, checked before stepping down one.
            if (seekbarProgress.getProgress() != 0) {
                seekbarProgress.setProgress(seekbarProgress.getProgress() - 1);  // 音量减少1
                mainActivity.getConnectBleService().writeDatas(("@V:" + seekbarProgress.getProgress() + ',' + "aa").getBytes());
            }
        });

        // 根据语言设置开关的背景资源
        if (sharedPreferences.getBoolean("isEnglish", true)) {
            // isEnglish defaults to true when unset, so the English background is used unless the
            // stored value is false.
            switchView.setBackgroundResource(R.drawable.switch_selector);
        } else {
            switchView.setBackgroundResource(R.drawable.switch_selector_chinese);
        }
    }

    /**
     * 处理字符串消息
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String msg) {
        // With no connected device the switch is unchecked, which fires the listener if it was on
        // and masks the controls, and the switch is disabled; otherwise it is enabled.
        if (msg.equals("ableSwitch")) {
            if (mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() == 0) {
                switchView.setChecked(false);
            }
            switchView.setEnabled(mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0);
        } else if (msg.equals("updateImage")) {
            // Same display refresh as onResume; any other message is ignored.
            imageView.setVisibility(mainActivity.getConnectBleService() != null && mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0 ? View.VISIBLE : View.INVISIBLE);
            image_view_disconect.setVisibility(mainActivity.getConnectBleService() != null && mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0 ? View.GONE : View.VISIBLE);
            if (imageView.getVisibility() == View.VISIBLE) {
                // 获取已连接设备的名称
                String connectedDeviceName = mainActivity.getConnectBleService().connectedDeviceInfoBeanList.get(0).connectedDeviceName;
                // 根据设备名称判断设备型号，并设置相应的设备图片
                imageView.setImageResource(connectedDeviceName.contains("Sub12") || connectedDeviceName.contains("SUB12") ? R.drawable.sub12s : connectedDeviceName.contains("350") ? R.drawable.s350 : R.drawable.s450);
                titleTv.setText(connectedDeviceName.contains("Sub12") || connectedDeviceName.contains("SUB12") ? "SWAN Sub12S DSP Plus" : connectedDeviceName.contains("350") ? "SWAN SUB350D" : "SWAN SUB450D");
            } else {
                titleTv.setText(getResources().getString(R.string.home_no_device));
            }

        }
    }

}
