/*
 * Drives a low-pass filter screen. The cutoff comes from a seek bar and two step buttons, and the
 * slope is picked from four level buttons that map to 6, 12, 18 or 24. onCreateView binds the
 * views and then initViews wires the listeners; a switch shows or hides a mask and enables or
 * disables the controls. User changes are sent to the BLE service as the text
 * "@LF:<progress>,<dbValue>,aa" and mirrored into the service's deviceValuesBean. Incoming
 * LowPassEvent messages set the seek bar and level and then echo the command, and an "ableSwitch"
 * message enables the switch only while a device is connected.
 */
package com.galroria.hiviswans.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.MainActivity;
import com.galroria.hiviswans.beans.LowPassEvent;
import com.galroria.hiviswans.utils.FileUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LowPassFilterFragment extends BaseFragment {
    TextView titleTv;
    Switch switchView;
    TextView hzValueTv;
    TextView hzTv;
    TextView hzMinTv;
    SeekBar hzSeekbarProgress;
    TextView hzMaxTv;
    LinearLayout hzSettingLayout;
    ImageView hzLeftImg;
    ImageView hzRightImg;
    TextView dbValueTv;
    TextView dbTv;
    TextView db;
    TextView levelOneImg;
    TextView levelTwoImg;
    TextView levelThreeImg;
    TextView levelFourImg;
    FrameLayout levelOneLayout;
    FrameLayout levelTwoLayout;
    FrameLayout levelThreeLayout;
    FrameLayout levelFourLayout;
    View mask_view;


    MainActivity mainActivity;
    /**
     * Index 0 to 3 of the selected level button; it starts at 0, which matches the initial dbValue
     * of 6.
     */
    int currentDbLevel = 0;
    int dbValue = 6;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. onProgressChanged therefore
     * sends commands for drags only, not for changes made by code or by the step buttons.
     */
    boolean isTouchingSeekbar = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is the inherited field. ButterKnife.bind needs the layout inflated first, and
        // initViews needs the bound fields, so these three steps must stay in this order.
        view = inflater.inflate(R.layout.fragment_low_pass_filter, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        mainActivity = (MainActivity) getActivity();

        // The controls start disabled and only the switch listener below enables them, so nothing
        // can be changed until the switch is turned on.
        hzLeftImg.setEnabled(false);
        hzRightImg.setEnabled(false);
        hzSeekbarProgress.setEnabled(false);
        levelOneLayout.setEnabled(false);
        levelTwoLayout.setEnabled(false);
        levelThreeLayout.setEnabled(false);
        levelFourLayout.setEnabled(false);


        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mask covers the controls while the switch is off and is removed while it is
                // on.
                mask_view.setVisibility(isChecked ? View.GONE : View.VISIBLE);

                hzLeftImg.setEnabled(isChecked);
                hzRightImg.setEnabled(isChecked);
                hzSeekbarProgress.setEnabled(isChecked);
                levelOneLayout.setEnabled(isChecked);
                levelTwoLayout.setEnabled(isChecked);
                levelThreeLayout.setEnabled(isChecked);
                levelFourLayout.setEnabled(isChecked);
            }
        });


        hzLeftImg.setOnClickListener(v -> {
            // Stepping down stops once progress equals 60. For example, at 100 with dbValue 12, a
            // click sets 99 and sends "@LF:99,12,aa".
            if (hzSeekbarProgress.getProgress() != 60) {
                // setProgress also triggers onProgressChanged, which updates the label and
                // deviceValuesBean but sends nothing because no drag is in progress, so the send
                // below is the only one for this click.
                hzSeekbarProgress.setProgress(hzSeekbarProgress.getProgress() - 1);
                mainActivity.getConnectBleService().writeDatas(("@LF:" + hzSeekbarProgress.getProgress() + "," + dbValue + ",aa").getBytes());
            }
        });

        hzRightImg.setOnClickListener(v -> {
            // Stepping up stops once progress equals 320.
            if (hzSeekbarProgress.getProgress() != 320) {
                hzSeekbarProgress.setProgress(hzSeekbarProgress.getProgress() + 1);
                mainActivity.getConnectBleService().writeDatas(("@LF:" + hzSeekbarProgress.getProgress() + "," + dbValue + ",aa").getBytes());
            }
        });


        hzSeekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, whether it comes from a drag, a step button or
                // handleEventBus, so the label and deviceValuesBean follow the seek bar.
                hzValueTv.setText(hzSeekbarProgress.getProgress() + "");
                if (mainActivity.getConnectBleService() != null) {
                    mainActivity.getConnectBleService().deviceValuesBean.setLf(hzSeekbarProgress.getProgress());
                }

                if (mainActivity.getConnectBleService() != null) {
                    if (isTouchingSeekbar) {
                        mainActivity.getConnectBleService().writeDatas(("@LF:" + hzSeekbarProgress.getProgress() + "," + dbValue + ",aa").getBytes());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchingSeekbar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouchingSeekbar = false;
                // 300 ms after release, the label, deviceValuesBean and device are refreshed once
                // more. The progress is read when the task runs, so this last command carries the
                // value the bar holds at that moment.
                handler.postDelayed(() -> {
                    hzValueTv.setText(hzSeekbarProgress.getProgress() + "");
                    if (mainActivity.getConnectBleService() != null) {
                        mainActivity.getConnectBleService().deviceValuesBean.setLf(hzSeekbarProgress.getProgress());
                    }

                    if (mainActivity.getConnectBleService() != null) {
                        mainActivity.getConnectBleService().writeDatas(("@LF:" + hzSeekbarProgress.getProgress() + "," + dbValue + ",aa").getBytes());
                    }

                }, 300);
            }
        });


        // The four level buttons map to indexes 0 to 3 and pass send=true, so each click also
        // sends the new setting.
        levelOneLayout.setOnClickListener(v -> {
            setDbLevel(0, true);
        });

        levelTwoLayout.setOnClickListener(v -> {
            setDbLevel(1, true);
        });

        levelThreeLayout.setOnClickListener(v -> {
            setDbLevel(2, true);
        });

        levelFourLayout.setOnClickListener(v -> {
            setDbLevel(3, true);
        });

        // The switch artwork follows the "isEnglish" preference and uses the English drawable when
        // the key is absent.
        switchView.setBackgroundResource(sharedPreferences.getBoolean("isEnglish", true) ? R.drawable.switch_selector : R.drawable.switch_selector_chinese);

        // Value and unit text are enlarged only for a screen reported as exactly 1080 by 2310
        // pixels.
        if (FileUtils.getScreenWidth(getActivity()) == 1080 && FileUtils.getScreenHeight(getActivity()) == 2310) {
            hzValueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            hzTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        Log.e("test", "getScreenWidth: " + FileUtils.getScreenWidth(getActivity()) + " getScreenHeight:" + FileUtils.getScreenHeight(getActivity()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(LowPassEvent event) {

        // event.data is split at the first ':' and the first '@': the cutoff is the text between
        // them and the slope is the text after the '@'. For example, "x:150@12" gives 150 and
        // "12". If there is no ':', the cutoff starts at index 0. A cutoff that is not an integer
        // throws NumberFormatException.
        String valuestr = event.data.substring(event.data.indexOf(":") + 1, event.data.indexOf("@"));
        // setProgress runs onProgressChanged, which updates deviceValuesBean; no command is sent
        // there unless a drag is in progress.
        hzSeekbarProgress.setProgress(Integer.parseInt(valuestr));
        hzValueTv.setText(hzSeekbarProgress.getProgress() + "");
        String dbValueStr = event.data.substring(event.data.indexOf("@") + 1, event.data.length());

        Log.e("test", "value:" + valuestr + " db:" + dbValueStr);
        // Only these four exact strings change the level, and they pass send=false because the
        // command below is sent anyway. Any other slope text keeps the previous dbValue.
        if (dbValueStr.equals("6")) {
            setDbLevel(0, false);
        } else if (dbValueStr.equals("12")) {
            setDbLevel(1, false);
        } else if (dbValueStr.equals("18")) {
            setDbLevel(2, false);
        } else if (dbValueStr.equals("24")) {
            setDbLevel(3, false);
        }

        // Echoes the applied cutoff and slope straight away instead of through the 400 ms delay in
        // setDbLevel.
        mainActivity.getConnectBleService().writeDatas(("@LF:" + hzSeekbarProgress.getProgress() + "," + dbValue + ",aa").getBytes());
    }

    /**
     * Applies level 0 to 3. The chosen button gets sb_bg and white text, the other three get sb_bw
     * and black text, and dbValue is set to 6, 12, 18 or 24, shown, and stored in deviceValuesBean
     * when the service exists. When send is true, the command is posted 400 ms later and reads
     * progress and dbValue only when it runs, so it carries whatever they hold then. Any other
     * level only updates currentDbLevel.
     */
    private void setDbLevel(int level, boolean send) {
        this.currentDbLevel = level;
        if (currentDbLevel == 0) {
            levelOneImg.setBackgroundResource(R.drawable.sb_bg);
            levelTwoImg.setBackgroundResource(R.drawable.sb_bw);
            levelThreeImg.setBackgroundResource(R.drawable.sb_bw);
            levelFourImg.setBackgroundResource(R.drawable.sb_bw);

            levelOneImg.setTextColor(Color.WHITE);
            levelTwoImg.setTextColor(Color.BLACK);
            levelThreeImg.setTextColor(Color.BLACK);
            levelFourImg.setTextColor(Color.BLACK);

            dbValue = 6;
            dbValueTv.setText("6");

            if (mainActivity.getConnectBleService() != null) {
                mainActivity.getConnectBleService().deviceValuesBean.setLdb(dbValue);
                if (send) handler.postDelayed(() -> mainActivity.getConnectBleService().writeDatas(("@LF:" + hzSeekbarProgress.getProgress() + "," + dbValue + ",aa").getBytes()), 400);
            }
        } else if (currentDbLevel == 1) {
            levelOneImg.setBackgroundResource(R.drawable.sb_bw);
            levelTwoImg.setBackgroundResource(R.drawable.sb_bg);
            levelThreeImg.setBackgroundResource(R.drawable.sb_bw);
            levelFourImg.setBackgroundResource(R.drawable.sb_bw);

            levelOneImg.setTextColor(Color.BLACK);
            levelTwoImg.setTextColor(Color.WHITE);
            levelThreeImg.setTextColor(Color.BLACK);
            levelFourImg.setTextColor(Color.BLACK);

            dbValue = 12;
            dbValueTv.setText("12");

            if (mainActivity.getConnectBleService() != null) {
                mainActivity.getConnectBleService().deviceValuesBean.setLdb(dbValue);
                if (send)
                    handler.postDelayed(() -> mainActivity.getConnectBleService().writeDatas(("@LF:" + hzSeekbarProgress.getProgress() + "," + dbValue + ",aa").getBytes()), 400);
            }
        } else if (currentDbLevel == 2) {
            levelOneImg.setBackgroundResource(R.drawable.sb_bw);
            levelTwoImg.setBackgroundResource(R.drawable.sb_bw);
            levelThreeImg.setBackgroundResource(R.drawable.sb_bg);
            levelFourImg.setBackgroundResource(R.drawable.sb_bw);

            levelOneImg.setTextColor(Color.BLACK);
            levelTwoImg.setTextColor(Color.BLACK);
            levelThreeImg.setTextColor(Color.WHITE);
            levelFourImg.setTextColor(Color.BLACK);

            dbValue = 18;
            dbValueTv.setText("18");

            if (mainActivity.getConnectBleService() != null) {
                mainActivity.getConnectBleService().deviceValuesBean.setLdb(dbValue);
                if (send)
                    handler.postDelayed(() -> mainActivity.getConnectBleService().writeDatas(("@LF:" + hzSeekbarProgress.getProgress() + "," + dbValue + ",aa").getBytes()), 400);

            }
        } else if (currentDbLevel == 3) {
            levelOneImg.setBackgroundResource(R.drawable.sb_bw);
            levelTwoImg.setBackgroundResource(R.drawable.sb_bw);
            levelThreeImg.setBackgroundResource(R.drawable.sb_bw);
            levelFourImg.setBackgroundResource(R.drawable.sb_bg);

            levelOneImg.setTextColor(Color.BLACK);
            levelTwoImg.setTextColor(Color.BLACK);
            levelThreeImg.setTextColor(Color.BLACK);
            levelFourImg.setTextColor(Color.WHITE);

            dbValue = 24;
            dbValueTv.setText("24");

            if (mainActivity.getConnectBleService() != null) {
                mainActivity.getConnectBleService().deviceValuesBean.setLdb(dbValue);
                if (send)
                    handler.postDelayed(() -> mainActivity.getConnectBleService().writeDatas(("@LF:" + hzSeekbarProgress.getProgress() + "," + dbValue + ",aa").getBytes()), 400);
            }

        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String str) {
        // The connected list is checked each time this message arrives. With no devices, the
        // switch is unchecked, which through its listener shows the mask and disables the
        // controls, and the switch stays disabled until a device is listed again.
        if (str.equals("ableSwitch")) {
            if (mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() == 0) {
                switchView.setChecked(false);
            }
            switchView.setEnabled(mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0);
        }
    }


}
