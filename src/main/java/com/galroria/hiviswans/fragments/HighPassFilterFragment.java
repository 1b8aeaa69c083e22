/*
 * Drives a high-pass filter settings screen that sends a cutoff step and one of four slope levels
 * to a connected device through the BLE service held by MainActivity. Controls start disabled; the
 * on/off switch enables them and hides an overlay, and the switch itself is enabled only while the
 * service reports connected devices. Changes from the arrow buttons, the seekbar or the level
 * buttons go out through writeHF, which formats one "@HF" command from the seekbar progress and
 * dbValue, and the same values are mirrored into the service's deviceValuesBean. Incoming
 * HighPassEvent data is parsed back into the seekbar and level and then sent to the device again.
 */
package com.galroria.hiviswans.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.galroria.hiviswans.beans.HighPassEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HighPassFilterFragment extends BaseFragment {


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
    /**
     * Cast from getActivity in initViews; BLE access goes through its getConnectBleService, which
     * most callers check for null before use.
     */
    MainActivity mainActivity;


    /**
     * Index 0 to 3 of the selected slope button, set by setDbLevel.
     */
    int currentDbLevel=0;
    int dbValue=6;

    /**
     * True only while the user drags the seekbar, so onProgressChanged sends a command per step
     * during a drag but not when code calls setProgress.
     */
    boolean isTouchingSeekbar =false;

    /**
     * Binding must come before initViews, which attaches listeners to the bound widgets; the
     * inflated layout is kept in the inherited view field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_high_pass_filter, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Needs the fragment to be hosted by a MainActivity because of the cast. All adjustment
     * controls start disabled and stay so until the switch is checked.
     */
    private void initViews() {
        mainActivity= (MainActivity) getActivity();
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
                // Unchecked shows mask_view over the controls and disables them; checked hides it
                // and re-enables the same set that initViews disabled.
                mask_view.setVisibility(isChecked?View.GONE:View.VISIBLE);
                hzLeftImg.setEnabled(isChecked);
                hzRightImg.setEnabled(isChecked);
                hzSeekbarProgress.setEnabled(isChecked);
                levelOneLayout.setEnabled(isChecked);
                levelTwoLayout.setEnabled(isChecked);
                levelThreeLayout.setEnabled(isChecked);
                levelFourLayout.setEnabled(isChecked);
            }
        });

        hzLeftImg.setOnClickListener(view->{
            // Progress 10 is the lowest step these buttons go to. setProgress updates the label
            // and bean through the seekbar listener, but isTouchingSeekbar is false there, so
            // writeHF is called here to send the new value.
            if (hzSeekbarProgress.getProgress() != 10 ) {
                hzSeekbarProgress.setProgress(hzSeekbarProgress.getProgress()-1);
                writeHF();
            }
        });

        hzRightImg.setOnClickListener(view->{
            // Mirror of the left button, with 30 as the upper step.
            if (hzSeekbarProgress.getProgress() != 30 ) {
                hzSeekbarProgress.setProgress(hzSeekbarProgress.getProgress()+1);
                writeHF();
            }
        });
        hzSeekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label and deviceValuesBean follow every change, whether it comes from the
                // user, the arrow buttons or an incoming HighPassEvent.
                hzValueTv.setText(""+hzSeekbarProgress.getProgress());
                if(mainActivity.getConnectBleService()!=null) {
                    mainActivity.getConnectBleService().deviceValuesBean.setHf(hzSeekbarProgress.getProgress());
                }
                if(mainActivity.getConnectBleService()!=null&&isTouchingSeekbar) {
                    writeHF();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchingSeekbar =true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After a drag ends, the final progress is read again and sent once more 300 ms
                // later through the inherited handler, so the device receives the value the thumb
                // settled on.
                isTouchingSeekbar =false;
                handler.postDelayed(()->{
                    hzValueTv.setText(""+hzSeekbarProgress.getProgress());
                    if(mainActivity.getConnectBleService()!=null) {
                        mainActivity.getConnectBleService().deviceValuesBean.setHf(hzSeekbarProgress.getProgress());
                    }
                    if(mainActivity.getConnectBleService()!=null) {
                        writeHF();
                    }
                },300);

            }
        });

        // The four level buttons map to indexes 0 to 3; isEdit true makes setDbLevel send a
        // delayed command.
        levelOneLayout.setOnClickListener(view->{
            setDbLevel(0,true);
        });

        levelTwoLayout.setOnClickListener(view->{
            setDbLevel(1,true);
        });

        levelThreeLayout.setOnClickListener(view->{
            setDbLevel(2,true);
        });

        levelFourLayout.setOnClickListener(view->{
            setDbLevel(3,true);
        });


        // The switch background follows the "isEnglish" preference and uses the English drawable
        // when the key is unset.
        switchView.setBackgroundResource(sharedPreferences.getBoolean("isEnglish", true) ? R.drawable.switch_selector : R.drawable.switch_selector_chinese);
    }

    public void writeHF() {
        if(mainActivity.getConnectBleService()!=null) {
            // The lowest seekbar position is sent to the device as 0
            if(hzSeekbarProgress.getProgress() == 10) {
                mainActivity.getConnectBleService().writeDatas(("@HF" + ":" + 0 + "," + dbValue + "," + "aa").getBytes());
            }else {
                mainActivity.getConnectBleService().writeDatas(("@HF" + ":" + hzSeekbarProgress.getProgress() + "," + dbValue + "," + "aa").getBytes());
            }
        }
    }

    /**
     * Reacts only to the "ableSwitch" message, on the main thread. With no connected devices the
     * switch is first unchecked, which through its listener masks and disables the controls, and
     * then the switch itself is disabled. With at least one device the switch is only enabled.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String msg) {
        if(msg.equals("ableSwitch")){

            if(mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size()==0){
                switchView.setChecked(false);
            }
            switchView.setEnabled(mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size()!=0);
        }

    }

    /**
     * Parses event.data: the text after the first ':' up to the first '@' is the cutoff, and the
     * text after '@' is the slope. For example ":0@12" gives value 0, shown as step 10 to mirror
     * writeHF, and slope "12", which selects level index 1. Non-numeric cutoff text makes parseInt
     * throw NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(HighPassEvent event) {
        int value=Integer.parseInt(event.data.substring(event.data.indexOf(":")+1,event.data.indexOf("@")));
        if (value==0) value = 10;
        hzSeekbarProgress.setProgress(value);
        hzValueTv.setText(""+hzSeekbarProgress.getProgress());
        String db=event.data.substring(event.data.indexOf("@")+1,event.data.length());
        Log.e("test","valueh:"+value+" dbh:"+db);
        // A slope other than 6, 12, 18 or 24 leaves the current level and dbValue unchanged.
        if(db.equals("6")){
            setDbLevel(0,false);
        }else if(db.equals("12")) {
            setDbLevel(1,false);
        }else if(db.equals("18")) {
            setDbLevel(2,false);
        }else if(db.equals("24")) {
            setDbLevel(3,false);
        }
        // The levels were set with isEdit false, so this single immediate write sends the received
        // cutoff together with the current dbValue.
        writeHF();
    }

    /**
     * Maps index 0 to 3 onto 6, 12, 18 and 24 dB. The chosen button gets the sb_bg background with
     * white text and the rest get sb_bw with black text, and dbValue and its label are updated and
     * stored as Hdb in deviceValuesBean. With isEdit true the command is sent 400 ms later via
     * handler; with a null service neither the store nor the send happens. Any other index only
     * changes currentDbLevel.
     */
    private void setDbLevel(int res,boolean isEdit){
        currentDbLevel=res;
        if(currentDbLevel==0){
            levelOneImg.setBackgroundResource(R.drawable.sb_bg);
            levelTwoImg.setBackgroundResource(R.drawable.sb_bw);
            levelThreeImg.setBackgroundResource(R.drawable.sb_bw);
            levelFourImg.setBackgroundResource(R.drawable.sb_bw);
            levelOneImg.setTextColor(Color.WHITE);
            levelTwoImg.setTextColor(Color.BLACK);
            levelThreeImg.setTextColor(Color.BLACK);
            levelFourImg.setTextColor(Color.BLACK);
            dbValue=6;
            dbValueTv.setText("6");
            if(mainActivity.getConnectBleService()!=null) {
                mainActivity.getConnectBleService().deviceValuesBean.setHdb(dbValue);
                if (isEdit) {
                    handler.postDelayed(() -> writeHF(), 400);
                }
            }
        }else if(currentDbLevel==1){
            levelOneImg.setBackgroundResource(R.drawable.sb_bw);
            levelTwoImg.setBackgroundResource(R.drawable.sb_bg);
            levelThreeImg.setBackgroundResource(R.drawable.sb_bw);
            levelFourImg.setBackgroundResource(R.drawable.sb_bw);
            levelOneImg.setTextColor(Color.BLACK);
            levelTwoImg.setTextColor(Color.WHITE);
            levelThreeImg.setTextColor(Color.BLACK);
            levelFourImg.setTextColor(Color.BLACK);
            dbValue=12;
            dbValueTv.setText("12");
            if(mainActivity.getConnectBleService()!=null) {
                mainActivity.getConnectBleService().deviceValuesBean.setHdb(dbValue);
                if (isEdit) {
                    handler.postDelayed(() -> writeHF(), 400);
                }
            }
        }else if(currentDbLevel==2){
            levelOneImg.setBackgroundResource(R.drawable.sb_bw);
            levelTwoImg.setBackgroundResource(R.drawable.sb_bw);
            levelThreeImg.setBackgroundResource(R.drawable.sb_bg);
            levelFourImg.setBackgroundResource(R.drawable.sb_bw);
            levelOneImg.setTextColor(Color.BLACK);
            levelTwoImg.setTextColor(Color.BLACK);
            levelThreeImg.setTextColor(Color.WHITE);
            levelFourImg.setTextColor(Color.BLACK);
            dbValue=18;
            dbValueTv.setText("18");
            if(mainActivity.getConnectBleService()!=null) {
                mainActivity.getConnectBleService().deviceValuesBean.setHdb(dbValue);
                if (isEdit) {
                    handler.postDelayed(() -> writeHF(), 400);
                }
            }
        }else if(currentDbLevel==3){
            levelOneImg.setBackgroundResource(R.drawable.sb_bw);
            levelTwoImg.setBackgroundResource(R.drawable.sb_bw);
            levelThreeImg.setBackgroundResource(R.drawable.sb_bw);
            levelFourImg.setBackgroundResource(R.drawable.sb_bg);
            levelOneImg.setTextColor(Color.BLACK);
            levelTwoImg.setTextColor(Color.BLACK);
            levelThreeImg.setTextColor(Color.BLACK);
            levelFourImg.setTextColor(Color.WHITE);
            dbValue=24;
            dbValueTv.setText("24");
            if(mainActivity.getConnectBleService()!=null) {
                mainActivity.getConnectBleService().deviceValuesBean.setHdb(dbValue);
                if (isEdit) {
                    handler.postDelayed(() -> writeHF(), 400);
                }
            }
        }
    }

}
