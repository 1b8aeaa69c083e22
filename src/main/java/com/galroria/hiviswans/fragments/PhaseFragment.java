/*
 * Lets the user set a phase value from 0 to 180 and send it to a connected Bluetooth device as the
 * text command "@PH:<value>,aa". The seek bar is the single source of the value. The step arrows,
 * the three preset buttons and incoming PhaseEvent messages all change its progress and then write
 * the command through MainActivity's connection service. A switch gates the controls: when it is
 * off, the mask view is shown and the inputs are disabled. EventBus string events turn the switch
 * off and disable it whenever the service reports no connected devices.
 */
package com.galroria.hiviswans.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.MainActivity;
import com.galroria.hiviswans.beans.PhaseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhaseFragment extends BaseFragment {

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

    TextView levelOneTv;
    TextView levelTwoTv;
    TextView levelThreeTv;

    View mask_view;
    MainActivity mainActivity;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so drags send commands while
     * programmatic setProgress calls do not.
     */
    boolean isTouchingSeekbar =false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view, handler and sharedPreferences come from BaseFragment; initViews needs the binding
        // done first.
        view=inflater.inflate(R.layout.fragment_phase,container,false);
        ButterKnife.bind(this,view);
        initViews();
        return view;
    }

    private void initViews() {
        mainActivity=(MainActivity) getActivity();
        // Controls start disabled until the switch is turned on.
        setViewsEnable(false);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mask_view.setVisibility(b?View.GONE:View.VISIBLE);
                setViewsEnable(b);
            }
        });

        hzSeekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hzValueTv.setText(progress+"");
                resetValueButtons();
                if (mainActivity.getConnectBleService()!=null){
                    mainActivity.getConnectBleService().deviceValuesBean.setPha(hzSeekbarProgress.getProgress());
                }
                // Example: dragging to 45 sends "@PH:45,aa". Changes made in code skip this write,
                // so those callers send the command themselves.
                if (mainActivity.getConnectBleService()!=null&&isTouchingSeekbar){
                    mainActivity.getConnectBleService().writeDatas(("@PH:"+hzSeekbarProgress.getProgress()+",aa").getBytes());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchingSeekbar=true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouchingSeekbar=false;
                // After a 500 ms delay, refreshes the label, stored value and command from the
                // final position, so the resting value is always sent even after the drag ends.
                handler.postDelayed(()->{
                    hzValueTv.setText(seekBar.getProgress()+"");
                    resetValueButtons();
                    if (mainActivity.getConnectBleService()!=null){
                        mainActivity.getConnectBleService().deviceValuesBean.setPha(hzSeekbarProgress.getProgress());
                    }
                    if (mainActivity.getConnectBleService()!=null){
                        mainActivity.getConnectBleService().writeDatas(("@PH:"+hzSeekbarProgress.getProgress()+",aa").getBytes());
                    }
                },500);
            }
        });

        hzLeftImg.setOnClickListener((view)->{
            // Stops at 0 and at 180 on the other arrow, stepping by 1. setProgress calls
            // onProgressChanged, which updates the label. That call sends nothing because no touch
            // is active, hence the explicit write.
            if (hzSeekbarProgress.getProgress()!=0) {
                hzSeekbarProgress.setProgress(hzSeekbarProgress.getProgress()-1);
                resetValueButtons();
                mainActivity.getConnectBleService().writeDatas(("@PH:"+hzSeekbarProgress.getProgress()+",aa").getBytes());
            }
        });

        hzRightImg.setOnClickListener((view)->{
            if (hzSeekbarProgress.getProgress()!=180) {
                hzSeekbarProgress.setProgress(hzSeekbarProgress.getProgress()+1);
                resetValueButtons();
                mainActivity.getConnectBleService().writeDatas(("@PH:" + hzSeekbarProgress.getProgress() + ",aa").getBytes());
            }
        });

        levelOneTv.setOnClickListener((view)->{
            // setProgress first triggers resetValueButtons through the listener when the value
            // changes, so the highlight is applied afterwards and survives. Example: this button
            // sends "@PH:0,aa", the next two send 90 and 180.
            hzSeekbarProgress.setProgress(0);
            levelOneTv.setTextColor(Color.WHITE);
            levelOneTv.setBackgroundResource(R.drawable.sb_bg);
            mainActivity.getConnectBleService().writeDatas(("@PH:"+hzSeekbarProgress.getProgress()+",aa").getBytes());
        });
        levelTwoTv.setOnClickListener((view)->{
            hzSeekbarProgress.setProgress(90);
            levelTwoTv.setTextColor(Color.WHITE);
            levelTwoTv.setBackgroundResource(R.drawable.sb_bg);
            mainActivity.getConnectBleService().writeDatas(("@PH:"+hzSeekbarProgress.getProgress()+",aa").getBytes());
        });
        levelThreeTv.setOnClickListener((view)->{
            hzSeekbarProgress.setProgress(180);
            levelThreeTv.setTextColor(Color.WHITE);
            levelThreeTv.setBackgroundResource(R.drawable.sb_bg);
            mainActivity.getConnectBleService().writeDatas(("@PH:"+hzSeekbarProgress.getProgress()+",aa").getBytes());
        });

        // The preference defaults to true when unset, choosing the English switch drawable.
        switchView.setBackgroundResource(sharedPreferences.getBoolean("isEnglish",true)?R.drawable.switch_selector:R.drawable.switch_selector_chinese);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(PhaseEvent phaseEvent){
        // Strips the ",PH:" marker and parses the rest. For example, ",PH:120" becomes 120 and
        // sends "@PH:120,aa". Any other leftover characters make Integer.parseInt throw
        // NumberFormatException.
        hzSeekbarProgress.setProgress(Integer.parseInt(phaseEvent.data.replace(",PH:","")));
        mainActivity.getConnectBleService().writeDatas(("@PH:"+hzSeekbarProgress.getProgress()+",aa").getBytes());
    }

    /**
     * Leaves the switch itself untouched, so the user can still toggle the controls back on.
     */
    private void setViewsEnable(boolean setEnable){
        hzSeekbarProgress.setEnabled(setEnable);
        hzLeftImg.setEnabled(setEnable);
        hzRightImg.setEnabled(setEnable);
        levelOneTv.setEnabled(setEnable);
        levelTwoTv.setEnabled(setEnable);
        levelThreeTv.setEnabled(setEnable);
    }

    /**
     * Clears the highlight (black text, sb_bw background) from all three presets.
     */
    private void resetValueButtons(){
        levelOneTv.setTextColor(Color.BLACK);
        levelTwoTv.setTextColor(Color.BLACK);
        levelThreeTv.setTextColor(Color.BLACK);

        levelOneTv.setBackgroundResource(R.drawable.sb_bw);
        levelTwoTv.setBackgroundResource(R.drawable.sb_bw);
        levelThreeTv.setBackgroundResource(R.drawable.sb_bw);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String event) {
        if (event.equals("ableSwitch")){
            // Unchecking triggers the switch listener, which shows the mask and disables the
            // controls.
            if (mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size()==0){
                switchView.setChecked(false);
            }
            switchView.setEnabled(mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size()!=0);
        }
    }
}
