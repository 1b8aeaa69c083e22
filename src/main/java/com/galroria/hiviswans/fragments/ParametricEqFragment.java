/*
 * Shows a six-band parametric equalizer for a connected device and keeps three things in step: the
 * slider rows on screen, the band values in deviceValuesBean (reached through
 * mainActivity.getConnectBleService()), and the device itself. Slider moves and arrow taps write
 * into the bean and redraw the curves through setChartData, while arrow taps and the end of a drag
 * send one band with writeDatas. Band values can also arrive as an EqEvent on the EventBus, or
 * from a text file the user picks, which onActivityResult splits and re-posts as an EqImportEvent.
 * Both event handlers overwrite the bean and then call initEqCtrs, which pushes the values back
 * into the sliders and queues one write per band.
 */
package com.galroria.hiviswans.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.MainActivity;
import com.galroria.hiviswans.beans.DeviceValuesBean;
import com.galroria.hiviswans.beans.EqEvent;
import com.galroria.hiviswans.beans.EqImportEvent;
import com.galroria.hiviswans.customViews.EQChartView;
import com.galroria.hiviswans.customViews.MyLineChart;
import com.galroria.hiviswans.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses view, handler and sharedPreferences from BaseFragment. Its handleEventBus methods are
 * EventBus subscribers that run on the main thread.
 */
public class ParametricEqFragment extends BaseFragment {

    /**
     * The view fields form six groups of frequency, boost and factor controls. The group without a
     * suffix is band 1 and suffixes 2 to 6 are bands 2 to 6. These band numbers are the flag
     * values passed to initOneEqCtr, setChartData and writeDatas.
     */
    MyLineChart chart;
    LinearLayout itemView;
    TextView titleTv;
    TextView freqTitleTv;
    ImageView freqLeftImg;
    /**
     * Each control pairs a value label and a seek bar with left and right arrow images. Seek bar
     * progress is the integer form of the band value: frequency as it is, boost and factor
     * multiplied by ten.
     */
    SeekBar freqSeekbarProgress;
    ImageView freqRightImg;
    TextView freqValueTv;
    TextView boostTitleTv;
    ImageView boostLeftImg;
    SeekBar boostSeekbarProgress;
    ImageView boostRightImg;
    TextView boostValueTv;
    TextView factorTitleTv;
    ImageView factorLeftImg;
    SeekBar factorSeekbarProgress;
    ImageView factorRightImg;
    TextView factorValueTv;
    LinearLayout itemView2;
    TextView freqTitleTv2;
    ImageView freqLeftImg2;
    SeekBar freqSeekbarProgress2;
    ImageView freqRightImg2;
    TextView freqValueTv2;
    TextView boostTitleTv2;
    ImageView boostLeftImg2;
    SeekBar boostSeekbarProgress2;
    ImageView boostRightImg2;
    TextView boostValueTv2;
    TextView factorTitleTv2;
    ImageView factorLeftImg2;
    SeekBar factorSeekbarProgress2;
    ImageView factorRightImg2;
    TextView factorValueTv2;
    LinearLayout itemView3;
    TextView freqTitleTv3;
    ImageView freqLeftImg3;
    SeekBar freqSeekbarProgress3;
    ImageView freqRightImg3;
    TextView freqValueTv3;
    TextView boostTitleTv3;
    ImageView boostLeftImg3;
    SeekBar boostSeekbarProgress3;
    ImageView boostRightImg3;
    TextView boostValueTv3;
    TextView factorTitleTv3;
    ImageView factorLeftImg3;
    SeekBar factorSeekbarProgress3;
    ImageView factorRightImg3;
    TextView factorValueTv3;
    LinearLayout itemView4;
    TextView freqTitleTv4;
    ImageView freqLeftImg4;
    SeekBar freqSeekbarProgress4;
    ImageView freqRightImg4;
    TextView freqValueTv4;
    TextView boostTitleTv4;
    ImageView boostLeftImg4;
    SeekBar boostSeekbarProgress4;
    ImageView boostRightImg4;
    TextView boostValueTv4;
    TextView factorTitleTv4;
    ImageView factorLeftImg4;
    SeekBar factorSeekbarProgress4;
    ImageView factorRightImg4;
    TextView factorValueTv4;
    /**
     * Rows 5 and 6, with their separators line5 and line6, are shown only when the first connected
     * device's name contains SUB12 or Sub12.
     */
    LinearLayout itemView5;
    TextView freqTitleTv5;
    ImageView freqLeftImg5;
    SeekBar freqSeekbarProgress5;
    ImageView freqRightImg5;
    TextView freqValueTv5;
    TextView boostTitleTv5;
    ImageView boostLeftImg5;
    SeekBar boostSeekbarProgress5;
    ImageView boostRightImg5;
    TextView boostValueTv5;
    TextView factorTitleTv5;
    ImageView factorLeftImg5;
    SeekBar factorSeekbarProgress5;
    ImageView factorRightImg5;
    TextView factorValueTv5;
    LinearLayout itemView6;
    TextView freqTitleTv6;
    ImageView freqLeftImg6;
    SeekBar freqSeekbarProgress6;
    ImageView freqRightImg6;
    TextView freqValueTv6;
    TextView boostTitleTv6;
    ImageView boostLeftImg6;
    SeekBar boostSeekbarProgress6;
    ImageView boostRightImg6;
    TextView boostValueTv6;
    TextView factorTitleTv6;
    ImageView factorLeftImg6;
    SeekBar factorSeekbarProgress6;
    ImageView factorRightImg6;
    TextView factorValueTv6;
    /**
     * The reset and import texts are enabled only while the switch is on, through setViewsEnable.
     */
    TextView resetTv;
    TextView importTv;
    /**
     * Toggled by the user, and forced off and disabled by handleEventBus(String) when no device is
     * connected.
     */
    Switch switchView;
    FrameLayout enableView;
    /**
     * Visible while the switch is off, covering the band controls.
     */
    View mask_view;
    View line5;
    View line6;
    /**
     * Receives the same list of data sets as chart on every setChartData call.
     */
    EQChartView eqChartView;
    /**
     * Set in initViews. Every bean read and every write goes through
     * mainActivity.getConnectBleService(), so the band values are held there and not in this
     * fragment.
     */
    MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_parametric_eq, viewGroup, false);
        // Binding comes before initViews, because initViews uses the view fields straight away.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Wires the switch, the reset text and the import text, configures the chart, and loads the
     * current bean values into the rows. It then schedules a full redraw two seconds later.
     */
    private void initViews() {
        mainActivity = (MainActivity) getActivity();
        // Any change of the checked state masks or unmasks the controls. This includes the
        // setChecked(false) call made in handleEventBus(String).
        switchView.setOnCheckedChangeListener((compoundButton, b) -> {
            setViewsEnable(b);
        });
        resetTv.setOnClickListener(view -> {
            // The dialog opens only when a service exists and at least one device is connected.
            // Otherwise the tap does nothing.
            if (mainActivity.getConnectBleService() != null && mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.prompt))
                        .setMessage(getResources().getString(R.string.reset_eq_message))
                        .setNegativeButton(getResources().getString(R.string.no), (dialogInterface, i) -> dialogInterface.dismiss())
                        .setPositiveButton(getResources().getString(R.string.yes), (dialogInterface, i) -> {
                            // Yes writes the fixed command @A1:aa as bytes through the service.
                            // The bean, the sliders and the chart are not changed in this handler.
                            mainActivity.getConnectBleService().writeDatas("@A1:aa".getBytes());
                            dialogInterface.dismiss();
                        }).create().show();
            }
        });
        // Opens a picker for a text file, and the chosen file is parsed in onActivityResult under
        // request code 0.
        importTv.setOnClickListener(view -> {
            // Same guard as reset: with no connected device the picker is not opened.
            if (mainActivity.getConnectBleService() != null && mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                // The second setType call replaces the first, so the picker is asked for
                // text/plain content.
                intent.setType("file/*.txt");
                intent.setType("text/plain");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 0);
            }
        });
        // initEqCtrs does nothing if the service or its bean is still null at this point. The rows
        // are then filled later, when an EqEvent or an import calls it again.
        initChart();
        initEqCtrs();
        // The switch drawable follows the isEnglish preference, which counts as true when it is
        // unset.
        switchView.setBackgroundResource(sharedPreferences.getBoolean("isEnglish", true)?R.drawable.switch_selector:R.drawable.switch_selector_chinese);
        // Redraws the chart from the bean after two seconds, without writing to the device because
        // isRefresh is false. If the service or bean is null by then, setChartData returns and
        // nothing is drawn.
        handler.postDelayed(() -> setChartData(0, false), 2000);
    }

    /**
     * Becomes true once band 6 is set up. The first complete initEqCtrs pass therefore attaches
     * the arrow and seek bar listeners, and later passes after an EqEvent or import only refresh
     * values. The listener objects built for those later passes are created but never attached.
     */
    boolean hasInitSeekerbar = false;

    /**
     * Sets up one band row. flag is the band number from 1 to 6 and selects which bean fields
     * writeDatas sends. freq, boost and factor are the values currently in the bean for that band.
     */
    private void initOneEqCtr(int flag, float freq, float boost, float factor, TextView freqValueTv, ImageView freqLeftImg, ImageView freqRightImg, SeekBar freqSeekbarProgress, SeekBar.OnSeekBarChangeListener freqSeekBarListener, TextView boostValueTv, ImageView boostLeftImg, ImageView boostRightImg, SeekBar boostSeekbarProgress, SeekBar.OnSeekBarChangeListener boostSeekBarListener, TextView factorValueTv, ImageView factorLeftImg, ImageView factorRightImg, SeekBar factorSeekbarProgress, SeekBar.OnSeekBarChangeListener factorSeekBarListener) {
        if (!hasInitSeekerbar) {
            freqLeftImg.setOnClickListener(view -> {
                // Arrows move the progress by one unit and stop at fixed edges: frequency 10 to
                // 320, boost -120 to 60 (-12.0 to 6.0 dB), factor 1 to 100 (0.1 to 10.0).
                if (freqSeekbarProgress.getProgress() != 10) {
                    // When the value changes, setProgress fires the seek bar's onProgressChanged,
                    // which stores the new value in the bean and redraws the chart. writeDatas
                    // runs afterwards, so it reads the updated bean. A tap never reaches
                    // onStopTrackingTouch, so this call is the only send for it.
                    freqSeekbarProgress.setProgress(freqSeekbarProgress.getProgress() - 1);
                    writeDatas(flag);
                }
            });
            freqRightImg.setOnClickListener(view -> {
                if (freqSeekbarProgress.getProgress() != 320) {
                    freqSeekbarProgress.setProgress(freqSeekbarProgress.getProgress() + 1);
                    writeDatas(flag);
                }
            });
            freqSeekbarProgress.setOnSeekBarChangeListener(freqSeekBarListener);

            boostLeftImg.setOnClickListener(view -> {
                // For example, a boost progress of -35 (-3.5 dB) becomes -36 (-3.6 dB) on a left
                // tap. At -120 the tap is ignored.
                if (boostSeekbarProgress.getProgress() != -120) {
                    boostSeekbarProgress.setProgress(boostSeekbarProgress.getProgress() - 1);
                    writeDatas(flag);
                }
            });
            boostRightImg.setOnClickListener(view -> {
                if (boostSeekbarProgress.getProgress() != 60) {
                    boostSeekbarProgress.setProgress(boostSeekbarProgress.getProgress() + 1);
                    writeDatas(flag);
                }
            });
            boostSeekbarProgress.setOnSeekBarChangeListener(boostSeekBarListener);

            factorLeftImg.setOnClickListener(view -> {
                // Factor stops at progress 1, so the smallest factor the arrows reach is 0.1.
                if (factorSeekbarProgress.getProgress() != 1) {
                    factorSeekbarProgress.setProgress(factorSeekbarProgress.getProgress() - 1);
                    writeDatas(flag);
                }
            });
            factorRightImg.setOnClickListener(view -> {
                if (factorSeekbarProgress.getProgress() != 100) {
                    factorSeekbarProgress.setProgress(factorSeekbarProgress.getProgress() + 1);
                    writeDatas(flag);
                }
            });
            factorSeekbarProgress.setOnSeekBarChangeListener(factorSeekBarListener);
            // Only band 6 closes the first-time setup, so all six rows must be set up in one pass
            // for every row to get its listeners.
            if (flag == 6) {
                hasInitSeekerbar = true;
            }
        }
        // Logs the frequency after it passes through
        // FileUtils.getKeepLastZeroNumberAfterLittlePoint2. The result is used only in the log.
        Log.e("test", "getKeepLastzNumberAfterLittlePoint23:" + FileUtils.getKeepLastZeroNumberAfterLittlePoint2(freq));
        // Labels are first set from the passed values: frequency truncated to whole hertz, boost
        // and factor as plain float text. If the progress set below differs from the current one,
        // the band's listener overwrites these labels with its own formatting.
        freqValueTv.setText((int) freq + "Hz");
        boostValueTv.setText(boost + "dB");
        factorValueTv.setText(factor + "");
        // Progress is the truncated frequency, so 99.7 Hz gives 99. A change fires the listener,
        // which writes the whole number back into the bean.
        freqSeekbarProgress.setProgress((int) freq);

        // Boost is kept in tenths: -3.5 dB gives progress -35, and the listener divides by ten to
        // store -3.5 again. The cast truncates toward zero, so -3.57 becomes -35.
        boostSeekbarProgress.setProgress((int) (boost * 10));

        // The factor uses the same tenths scale: 1.5 gives progress 15.
        factorSeekbarProgress.setProgress((int) (factor * 10));

        // Queues a send of this band after 200 ms times the band number. A full pass therefore
        // sends bands 1 to 6 at 200, 400, up to 1200 ms instead of all at once. The write reads
        // the bean when it runs, not the values passed in here.
        handler.postDelayed(() -> writeDatas(flag), 200 * flag);
    }

    /**
     * Does nothing unless the service and its bean exist. Otherwise it calls initOneEqCtr for
     * bands 1 to 6 in order, with each band's F, B and Q from the bean, and then shows or hides
     * rows 5 and 6 by device name.
     */
    private void initEqCtrs() {
        if (mainActivity.getConnectBleService() != null && mainActivity.getConnectBleService().deviceValuesBean != null) {
            // Band 1's listeners follow a pattern that bands 2 to 6 repeat with their own views,
            // bean setters and flag.
            initOneEqCtr(1, mainActivity.getConnectBleService().deviceValuesBean.getF1(),
                    mainActivity.getConnectBleService().deviceValuesBean.getB1(),
                    mainActivity.getConnectBleService().deviceValuesBean.getQ1(),
                    freqValueTv, freqLeftImg, freqRightImg, freqSeekbarProgress, new SeekBar.OnSeekBarChangeListener() {
                        // Each progress change updates the label, stores the new frequency in the
                        // bean and redraws without writing. Nothing is sent while the finger
                        // moves; the device is written once the drag ends.
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            freqValueTv.setText((seekBar.getProgress()) + "Hz");
                            // The integer progress becomes the band frequency, so frequencies set
                            // by dragging are always whole hertz.
                            mainActivity.getConnectBleService().deviceValuesBean.setF1(seekBar.getProgress());
                            setChartData(1, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        // Lifting the finger after a drag sends band 1 with the values the
                        // listener has just stored.
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(1);
                        }
                    },
                    boostValueTv, boostLeftImg, boostRightImg, boostSeekbarProgress, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            // Progress is in tenths of a dB: progress -35 gives -3.5, which is
                            // shown through FileUtils.getKeepLastOneNumberAfterLittlePoint and
                            // stored as the band's boost.
                            float boost = ((float) seekBar.getProgress()) / 10;
                            boostValueTv.setText((FileUtils.getKeepLastOneNumberAfterLittlePoint(boost)) + "dB");
                            mainActivity.getConnectBleService().deviceValuesBean.setB1(boost);
                            setChartData(1, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(1);
                        }
                    },
                    factorValueTv, factorLeftImg, factorRightImg, factorSeekbarProgress, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            // The factor uses the same tenths scale, so progress 15 gives 1.5.
                            float factor = ((float) seekBar.getProgress()) / 10;
                            factorValueTv.setText(FileUtils.getKeepLastOneNumberAfterLittlePoint(factor) + "");
                            mainActivity.getConnectBleService().deviceValuesBean.setQ1(factor);
                            setChartData(1, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(1);
                        }
                    });

            // Band 2 mirrors band 1 with its own views, bean fields and flag 2.
            initOneEqCtr(2, mainActivity.getConnectBleService().deviceValuesBean.getF2(),
                    mainActivity.getConnectBleService().deviceValuesBean.getB2(),
                    mainActivity.getConnectBleService().deviceValuesBean.getQ2(),
                    freqValueTv2, freqLeftImg2, freqRightImg2, freqSeekbarProgress2, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            freqValueTv2.setText(seekBar.getProgress() + "Hz");
                            mainActivity.getConnectBleService().deviceValuesBean.setF2(seekBar.getProgress());
                            setChartData(2, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(2);
                        }
                    },
                    boostValueTv2, boostLeftImg2, boostRightImg2, boostSeekbarProgress2, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float boost = ((float) seekBar.getProgress()) / 10;
                            boostValueTv2.setText((FileUtils.getKeepLastOneNumberAfterLittlePoint(boost)) + "dB");
                            mainActivity.getConnectBleService().deviceValuesBean.setB2(boost);
                            setChartData(2, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(2);
                        }
                    },
                    factorValueTv2, factorLeftImg2, factorRightImg2, factorSeekbarProgress2, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float factor = ((float) seekBar.getProgress()) / 10;
                            factorValueTv2.setText(FileUtils.getKeepLastOneNumberAfterLittlePoint(factor) + "");
                            mainActivity.getConnectBleService().deviceValuesBean.setQ2(factor);
                            setChartData(2, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(2);
                        }
                    });

            // Band 3, same pattern with flag 3.
            initOneEqCtr(3, mainActivity.getConnectBleService().deviceValuesBean.getF3(),
                    mainActivity.getConnectBleService().deviceValuesBean.getB3(),
                    mainActivity.getConnectBleService().deviceValuesBean.getQ3(),
                    freqValueTv3, freqLeftImg3, freqRightImg3, freqSeekbarProgress3, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            freqValueTv3.setText((seekBar.getProgress()) + "Hz");
                            mainActivity.getConnectBleService().deviceValuesBean.setF3(seekBar.getProgress());
                            setChartData(3, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(3);
                        }
                    },
                    boostValueTv3, boostLeftImg3, boostRightImg3, boostSeekbarProgress3, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float boost = ((float) seekBar.getProgress()) / 10;
                            boostValueTv3.setText((FileUtils.getKeepLastOneNumberAfterLittlePoint(boost)) + "dB");
                            mainActivity.getConnectBleService().deviceValuesBean.setB3(boost);
                            setChartData(3, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(3);
                        }
                    },
                    factorValueTv3, factorLeftImg3, factorRightImg3, factorSeekbarProgress3, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float factor = ((float) seekBar.getProgress()) / 10;
                            factorValueTv3.setText(FileUtils.getKeepLastOneNumberAfterLittlePoint(factor) + "");
                            mainActivity.getConnectBleService().deviceValuesBean.setQ3(factor);
                            setChartData(3, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(3);
                        }
                    });

            // Band 4, same pattern with flag 4.
            initOneEqCtr(4, mainActivity.getConnectBleService().deviceValuesBean.getF4(),
                    mainActivity.getConnectBleService().deviceValuesBean.getB4(),
                    mainActivity.getConnectBleService().deviceValuesBean.getQ4(),
                    freqValueTv4, freqLeftImg4, freqRightImg4, freqSeekbarProgress4, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            freqValueTv4.setText(seekBar.getProgress() + "Hz");
                            mainActivity.getConnectBleService().deviceValuesBean.setF4(seekBar.getProgress());
                            setChartData(4, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(4);
                        }
                    },
                    boostValueTv4, boostLeftImg4, boostRightImg4, boostSeekbarProgress4, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float boost = ((float) seekBar.getProgress()) / 10;
                            boostValueTv4.setText((FileUtils.getKeepLastOneNumberAfterLittlePoint(boost)) + "dB");
                            mainActivity.getConnectBleService().deviceValuesBean.setB4(boost);
                            setChartData(4, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(4);
                        }
                    },
                    factorValueTv4, factorLeftImg4, factorRightImg4, factorSeekbarProgress4, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float factor = ((float) seekBar.getProgress()) / 10;
                            factorValueTv4.setText(FileUtils.getKeepLastOneNumberAfterLittlePoint(factor) + "");
                            mainActivity.getConnectBleService().deviceValuesBean.setQ4(factor);
                            setChartData(4, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(4);
                        }
                    });

            // Band 5 is set up and queued for writing even when its row is hidden below.
            initOneEqCtr(5, mainActivity.getConnectBleService().deviceValuesBean.getF5(),
                    mainActivity.getConnectBleService().deviceValuesBean.getB5(),
                    mainActivity.getConnectBleService().deviceValuesBean.getQ5(),
                    freqValueTv5, freqLeftImg5, freqRightImg5, freqSeekbarProgress5, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            freqValueTv5.setText((seekBar.getProgress()) + "Hz");
                            mainActivity.getConnectBleService().deviceValuesBean.setF5(seekBar.getProgress());
                            setChartData(5, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(5);
                        }
                    },
                    boostValueTv5, boostLeftImg5, boostRightImg5, boostSeekbarProgress5, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float boost = ((float) seekBar.getProgress()) / 10;
                            boostValueTv5.setText((FileUtils.getKeepLastOneNumberAfterLittlePoint(boost)) + "dB");
                            mainActivity.getConnectBleService().deviceValuesBean.setB5(boost);
                            setChartData(5, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(5);
                        }
                    },
                    factorValueTv5, factorLeftImg5, factorRightImg5, factorSeekbarProgress5, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float factor = ((float) seekBar.getProgress()) / 10;
                            factorValueTv5.setText(FileUtils.getKeepLastOneNumberAfterLittlePoint(factor) + "");
                            mainActivity.getConnectBleService().deviceValuesBean.setQ5(factor);
                            setChartData(5, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(5);
                        }
                    });

            // Band 6 is set up last, which sets hasInitSeekerbar on the first complete pass.
            initOneEqCtr(6, mainActivity.getConnectBleService().deviceValuesBean.getF6(),
                    mainActivity.getConnectBleService().deviceValuesBean.getB6(),
                    mainActivity.getConnectBleService().deviceValuesBean.getQ6(),
                    freqValueTv6, freqLeftImg6, freqRightImg6, freqSeekbarProgress6, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            freqValueTv6.setText((seekBar.getProgress()) + "Hz");
                            mainActivity.getConnectBleService().deviceValuesBean.setF6(seekBar.getProgress());
                            setChartData(6, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(6);
                        }
                    },
                    boostValueTv6, boostLeftImg6, boostRightImg6, boostSeekbarProgress6, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float boost = ((float) seekBar.getProgress()) / 10;
                            boostValueTv6.setText((FileUtils.getKeepLastOneNumberAfterLittlePoint(boost)) + "dB");
                            mainActivity.getConnectBleService().deviceValuesBean.setB6(boost);
                            setChartData(6, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(6);
                        }
                    },
                    factorValueTv6, factorLeftImg6, factorRightImg6, factorSeekbarProgress6, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            float factor = ((float) seekBar.getProgress()) / 10;
                            factorValueTv6.setText(FileUtils.getKeepLastOneNumberAfterLittlePoint(factor) + "");
                            mainActivity.getConnectBleService().deviceValuesBean.setQ6(factor);
                            setChartData(6, false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            writeDatas(6);
                        }
                    });
            // Rows 5 and 6 are toggled only when a device is connected. With none connected, they
            // keep whatever visibility they had.
            if (mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0) {
                // Only entry 0 of the connected list is tested, by a case-sensitive name match on
                // SUB12 or Sub12.
                if (!(mainActivity.getConnectBleService().connectedDeviceInfoBeanList.get(0).connectedDeviceName.contains("SUB12")
                        || mainActivity.getConnectBleService().connectedDeviceInfoBeanList.get(0).connectedDeviceName.contains("Sub12"))) {
                    itemView5.setVisibility(View.GONE);
                    itemView6.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                    line6.setVisibility(View.GONE);
                } else {
                    itemView5.setVisibility(View.VISIBLE);
                    itemView6.setVisibility(View.VISIBLE);
                    line5.setVisibility(View.VISIBLE);
                    line6.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles the result of the picker started with request code 0. Only RESULT_OK with data is
     * processed, and other request codes are ignored. The file text is split into at most six band
     * strings, which are posted as one EqImportEvent; the number parsing happens in that event's
     * handler. If reading fails, the error is logged and nothing is posted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A band left empty here is flattened by the import handler: its boost is set to 0.
        String eq1 = "";
        String eq2 = "";
        String eq3 = "";
        String eq4 = "";
        String eq5 = "";
        String eq6 = "";
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    try {
                        // The bytes are decoded with the platform default charset.
                        String resultStr = new String(readBytes(data.getData()));
                        // Splitting on Fc makes strs[0] the text before the first Fc, which is
                        // dropped, and strs[1] to strs[6] become bands 1 to 6. Three Fc markers
                        // give 4 parts, which fill eq1 to eq3 and leave eq4 to eq6 empty. Text
                        // with no Fc gives a single part, so all six bands stay empty.
                        String[] strs = resultStr.split("Fc");
                        for (int i = 0; i < strs.length; i++) {
                            Log.e("test", i + "bytes:" + strs[i]);
                        }
                        // In each branch, spaces are removed and the last band used is cut before
                        // its first Filter, which drops the text after the final band.
                        if (strs.length == 2) {
                            eq1 = strs[1].trim().replace(" ", "").split("Filter")[0];
                        } else if (strs.length == 3) {
                            eq1 = strs[1].trim().replace(" ", "");
                            eq2 = strs[2].trim().replace(" ", "").split("Filter")[0];
                        } else if (strs.length == 4) {
                            eq1 = strs[1].trim().replace(" ", "");
                            eq2 = strs[2].trim().replace(" ", "");
                            eq3 = strs[3].trim().replace(" ", "").split("Filter")[0];
                        } else if (strs.length == 5) {
                            eq1 = strs[1].trim().replace(" ", "");
                            eq2 = strs[2].trim().replace(" ", "");
                            eq3 = strs[3].trim().replace(" ", "");
                            eq4 = strs[4].trim().replace(" ", "").split("Filter")[0];
                        } else if (strs.length == 6) {
                            eq1 = strs[1].trim().replace(" ", "");
                            eq2 = strs[2].trim().replace(" ", "");
                            eq3 = strs[3].trim().replace(" ", "");
                            eq4 = strs[4].trim().replace(" ", "");
                            eq5 = strs[5].trim().replace(" ", "").split("Filter")[0];
                        } else if (strs.length == 7) {
                            eq1 = strs[1].trim().replace(" ", "");
                            eq2 = strs[2].trim().replace(" ", "");
                            eq3 = strs[3].trim().replace(" ", "");
                            eq4 = strs[4].trim().replace(" ", "");
                            eq5 = strs[5].trim().replace(" ", "");
                            eq6 = strs[6].trim().replace(" ", "").split("Filter")[0];
                        } else if (strs.length > 7) {
                            eq1 = strs[1].trim().replace(" ", "");
                            eq2 = strs[2].trim().replace(" ", "");
                            eq3 = strs[3].trim().replace(" ", "");
                            eq4 = strs[4].trim().replace(" ", "");
                            eq5 = strs[5].trim().replace(" ", "");
                            eq6 = strs[6].trim().replace(" ", "");
                        }
                        Log.e("test", "eq1:" + eq1 + " eq2:" + eq2 + " eq3:" + eq3 + " eq4:" + eq4 + " eq5:" + eq5 + " eq6:" + eq6);
                        // The event goes through EventBus, and handleEventBus(EqImportEvent)
                        // receives it on the main thread while this fragment is registered.
                        EventBus.getDefault().post(new EqImportEvent(eq1, eq2, eq3, eq4, eq5, eq6));
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        Log.e("test", "readFileFailed:" + e2.getMessage());
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Reads the whole content behind the Uri into memory in 1 KB reads until end of stream, and
     * closes the stream.
     */
    public byte[] readBytes(Uri uri) throws IOException {
        // try-with-resources closes the input stream both on return and when read throws.
        try (InputStream inputStream = getActivity().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 only at end of stream. Any other count, including a short read,
                // is appended as it is.
                int len = inputStream.read(buffer);
                if (len != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                    Log.i("welhzh_f", "" + len);
                } else {
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // Closing a ByteArrayOutputStream has no effect, and toByteArray has already
                    // copied the data.
                    byteArrayOutputStream.close();
                    return byteArray;
                }
            }
        }
    }

    /**
     * Sets the fixed look of the chart. Touch, drag, scale and pinch zoom are all off, so the
     * chart only displays and the sliders are the only input.
     */
    private void initChart() {
        chart.setBackgroundColor(Color.parseColor("#1d1d1d"));
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        // X spans 0 to 320, whose top matches the frequency arrows' upper edge. Five forced labels
        // give 0, 80, 160, 240 and 320.
        xAxis.setAxisMaximum(320);
        xAxis.setAxisMinimum(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5, true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        // Vertical grid lines are drawn 2 px wide in the accent colour, with a dash pattern of
        // 30-unit dashes, gaps of 118 dp converted by FileUtils.dip2px, and a phase of 80.
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setGridLineWidth(2);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineColor(Color.parseColor("#DF542A"));
        xAxis.setGridColor(Color.parseColor("#DF542A"));
        //设置虚线样式的网格线
        xAxis.enableGridDashedLine(30, FileUtils.dip2px(getActivity(), 118), 80);

        // Only the left axis is shown. It spans -12 to 12, and nine forced labels place one every
        // 3 units (24 over 8 steps), with a zero line in the axis colour.
        YAxis yAxis = chart.getAxisLeft();
        YAxis yAxis1 = chart.getAxisRight();
        yAxis1.setEnabled(false);
        yAxis.setAxisMaximum(12);
        yAxis.setAxisMinimum(-12);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawZeroLine(true);
        yAxis.setAxisLineWidth(2);//设置y轴线的宽度
        yAxis.setZeroLineColor(Color.parseColor("#DF542A"));
        yAxis.setZeroLineWidth(2);
        yAxis.setAxisLineColor(Color.parseColor("#DF542A"));
        yAxis.setTextColor(Color.WHITE);
        yAxis.setLabelCount(9, true);
        // animateX plays a 300 ms reveal along X. The legend is hidden, so the curves differ only
        // by the colours set in setChartData.
        chart.animateX(300);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Applies a file import to the bean. For each band with text, frequency, boost and Q are cut
     * from the string and clamped. A band with empty text keeps its frequency and Q and gets boost
     * 0. Bands 5 and 6 are applied only for SUB12 devices, and finally the rows are refreshed and
     * writes are queued for all six bands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(EqImportEvent event) {
        if (!event.eq1.isEmpty()) {
            // Fields are found by the first occurrence of single letters. Frequency is the text
            // before the first H, boost runs from after the first n to before the first d, and Q
            // runs from after the first Q to one character before the first F, or to the end if
            // there is no F. For example, 105HzGain-3.5dBQ1.5 gives 105, -3.5 and 1.5. A band
            // string missing H, n, d or Q makes substring throw, and non-numeric text makes
            // parseFloat throw.
            String freq2 = event.eq1.substring(0, event.eq1.indexOf("H"));
            String boost2 = event.eq1.substring(event.eq1.indexOf("n") + 1, event.eq1.indexOf("d"));
            String q2 = event.eq1.substring(event.eq1.indexOf("Q") + 1, event.eq1.contains("F") ? event.eq1.indexOf("F") - 1 : event.eq1.length());
            Log.e("test", "eq1:" + event.eq1 + " q1:" + q2);
            // Frequency is clamped to 10..320, the arrow range, and passed through
            // FileUtils.getKeepLastZeroNumberAfterLittlePoint2. For example, 20000 becomes 320 and
            // 5 becomes 10.
            mainActivity.getConnectBleService().deviceValuesBean.setF1(FileUtils.getKeepLastZeroNumberAfterLittlePoint2(Float.parseFloat(freq2) < 10 ? 10 : Float.parseFloat(freq2) > 320 ? 320 : Float.parseFloat(freq2)));
            // Boost becomes 0 when the parsed frequency is above 320, so a band clamped down to
            // 320 Hz is flat. Otherwise boost is clamped to -12..0, so +3 dB becomes 0 and -15
            // becomes -12.
            mainActivity.getConnectBleService().deviceValuesBean.setB1(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(freq2) > 320 ? 0 : Float.parseFloat(boost2) < -12 ? -12 : Float.parseFloat(boost2) > 0 ? 0 : Float.parseFloat(boost2)));
            // Q is clamped to 0..10. A Q of 0 is accepted here, below the factor arrows' lowest
            // step of 0.1.
            mainActivity.getConnectBleService().deviceValuesBean.setQ1(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(q2) < 0 ? 0 : Float.parseFloat(q2) > 10 ? 10 : Float.parseFloat(q2)));
        } else {
            // An empty band keeps its frequency and Q from before; only its boost is cleared.
            mainActivity.getConnectBleService().deviceValuesBean.setB1(0);
        }
        if (!event.eq2.isEmpty()) {
            String freq2 = event.eq2.substring(0, event.eq2.indexOf("H"));
            String boost2 = event.eq2.substring(event.eq2.indexOf("n") + 1, event.eq2.indexOf("d"));
            String q2 = event.eq2.substring(event.eq2.indexOf("Q") + 1, event.eq2.contains("F") ? event.eq2.indexOf("F") - 1 : event.eq2.length());
            mainActivity.getConnectBleService().deviceValuesBean.setF2(FileUtils.getKeepLastZeroNumberAfterLittlePoint2(Float.parseFloat(freq2) < 10 ? 10 : Float.parseFloat(freq2) > 320 ? 320 : Float.parseFloat(freq2)));
            mainActivity.getConnectBleService().deviceValuesBean.setB2(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(freq2) > 320 ? 0 : Float.parseFloat(boost2) < -12 ? -12 : Float.parseFloat(boost2) > 0 ? 0 : Float.parseFloat(boost2)));
            mainActivity.getConnectBleService().deviceValuesBean.setQ2(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(q2) < 0 ? 0 : Float.parseFloat(q2) > 10 ? 10 : Float.parseFloat(q2)));
        } else {
            mainActivity.getConnectBleService().deviceValuesBean.setB2(0);
        }
        if (!event.eq3.isEmpty()) {
            String freq2 = event.eq3.substring(0, event.eq3.indexOf("H"));
            String boost2 = event.eq3.substring(event.eq3.indexOf("n") + 1, event.eq3.indexOf("d"));
            String q2 = event.eq3.substring(event.eq3.indexOf("Q") + 1, event.eq3.contains("F") ? event.eq3.indexOf("F") - 1 : event.eq3.length());
            mainActivity.getConnectBleService().deviceValuesBean.setF3(FileUtils.getKeepLastZeroNumberAfterLittlePoint2(Float.parseFloat(freq2) < 10 ? 10 : Float.parseFloat(freq2) > 320 ? 320 : Float.parseFloat(freq2)));
            mainActivity.getConnectBleService().deviceValuesBean.setB3(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(freq2) > 320 ? 0 : Float.parseFloat(boost2) < -12 ? -12 : Float.parseFloat(boost2) > 0 ? 0 : Float.parseFloat(boost2)));
            mainActivity.getConnectBleService().deviceValuesBean.setQ3(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(q2) < 0 ? 0 : Float.parseFloat(q2) > 10 ? 10 : Float.parseFloat(q2)));
        } else {
            mainActivity.getConnectBleService().deviceValuesBean.setB3(0);
        }
        if (!event.eq4.isEmpty()) {
            String freq2 = event.eq4.substring(0, event.eq4.indexOf("H"));
            String boost2 = event.eq4.substring(event.eq4.indexOf("n") + 1, event.eq4.indexOf("d"));
            String q2 = event.eq4.substring(event.eq4.indexOf("Q") + 1, event.eq4.contains("F") ? event.eq4.indexOf("F") - 1 : event.eq4.length());
            mainActivity.getConnectBleService().deviceValuesBean.setF4(FileUtils.getKeepLastZeroNumberAfterLittlePoint2(Float.parseFloat(freq2) < 10 ? 10 : Float.parseFloat(freq2) > 320 ? 320 : Float.parseFloat(freq2)));
            mainActivity.getConnectBleService().deviceValuesBean.setB4(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(freq2) > 320 ? 0 : Float.parseFloat(boost2) < -12 ? -12 : Float.parseFloat(boost2) > 0 ? 0 : Float.parseFloat(boost2)));
            mainActivity.getConnectBleService().deviceValuesBean.setQ4(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(q2) < 0 ? 0 : Float.parseFloat(q2) > 10 ? 10 : Float.parseFloat(q2)));
        } else {
            mainActivity.getConnectBleService().deviceValuesBean.setB4(0);
        }
        // Bands 5 and 6 change only when a device is connected. With none connected, they keep
        // their previous bean values.
        if (mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0) {
            if ((mainActivity.getConnectBleService().connectedDeviceInfoBeanList.get(0).connectedDeviceName.contains("SUB12")
                    || mainActivity.getConnectBleService().connectedDeviceInfoBeanList.get(0).connectedDeviceName.contains("Sub12"))) {
                // For SUB12 devices, bands 5 and 6 are parsed and clamped exactly like bands 1 to
                // 4.
                if (!event.eq5.isEmpty()) {
                    String freq2 = event.eq5.substring(0, event.eq5.indexOf("H"));
                    String boost2 = event.eq5.substring(event.eq5.indexOf("n") + 1, event.eq5.indexOf("d"));
                    String q2 = event.eq5.substring(event.eq5.indexOf("Q") + 1, event.eq5.contains("F") ? event.eq5.indexOf("F") - 1 : event.eq5.length());
                    mainActivity.getConnectBleService().deviceValuesBean.setF5(FileUtils.getKeepLastZeroNumberAfterLittlePoint2(Float.parseFloat(freq2) < 10 ? 10 : Float.parseFloat(freq2) > 320 ? 320 : Float.parseFloat(freq2)));
                    mainActivity.getConnectBleService().deviceValuesBean.setB5(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(freq2) > 320 ? 0 : Float.parseFloat(boost2) < -12 ? -12 : Float.parseFloat(boost2) > 0 ? 0 : Float.parseFloat(boost2)));
                    mainActivity.getConnectBleService().deviceValuesBean.setQ5(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(q2) < 0 ? 0 : Float.parseFloat(q2) > 10 ? 10 : Float.parseFloat(q2)));
                } else {
                    mainActivity.getConnectBleService().deviceValuesBean.setB5(0);
                }
                if (!event.eq6.isEmpty()) {
                    String freq2 = event.eq6.substring(0, event.eq6.indexOf("H"));
                    String boost2 = event.eq6.substring(event.eq6.indexOf("n") + 1, event.eq6.indexOf("d"));
                    String q2 = event.eq6.substring(event.eq6.indexOf("Q") + 1, event.eq6.contains("F") ? event.eq6.indexOf("F") - 1 : event.eq6.length());
                    mainActivity.getConnectBleService().deviceValuesBean.setF6(FileUtils.getKeepLastZeroNumberAfterLittlePoint2(Float.parseFloat(freq2) < 10 ? 10 : Float.parseFloat(freq2) > 320 ? 320 : Float.parseFloat(freq2)));
                    Log.e("test", "mainActivity.getConnectBleService().deviceValuesBean.setB60:" + boost2);
                    mainActivity.getConnectBleService().deviceValuesBean.setB6(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(freq2) > 320 ? 0 : Float.parseFloat(boost2) < -12 ? -12 : Float.parseFloat(boost2) > 0 ? 0 : Float.parseFloat(boost2)));
                    Log.e("test", "mainActivity.getConnectBleService().deviceValuesBean.setB6:" + mainActivity.getConnectBleService().deviceValuesBean.getB6());
                    mainActivity.getConnectBleService().deviceValuesBean.setQ6(FileUtils.getKeepLastOneNumberAfterLittlePoint2(Float.parseFloat(q2) < 0 ? 0 : Float.parseFloat(q2) > 10 ? 10 : Float.parseFloat(q2)));
                } else {
                    Log.e("test", "event.eq6.isEmpty()");
                    mainActivity.getConnectBleService().deviceValuesBean.setB6(0);
                }
            } else {
                // For other devices, bands 5 and 6 are zeroed completely, so their curves use 0
                // for frequency, boost and Q. The queued writes then send @EQ5:0,0,0,aa and
                // @EQ6:0,0,0,aa.
                mainActivity.getConnectBleService().deviceValuesBean.setF5(0);
                mainActivity.getConnectBleService().deviceValuesBean.setB5(0);
                mainActivity.getConnectBleService().deviceValuesBean.setQ5(0);
                mainActivity.getConnectBleService().deviceValuesBean.setF6(0);
                mainActivity.getConnectBleService().deviceValuesBean.setB6(0);
                mainActivity.getConnectBleService().deviceValuesBean.setQ6(0);
            }

        }
        // initEqCtrs reloads the sliders and queues one write per band, 200 ms apart. setChartData
        // with isRefresh false only redraws, so those queued writes are what update the device.
        initEqCtrs();
        setChartData(0, false);
    }

    /**
     * Loads all six bands from an EqEvent. Each eqN string is split on @ into frequency, boost and
     * Q; the first part loses its ,EQn: text, and boost and Q arrive in tenths. For example,
     * ,EQ1:100@-35@15 gives 100 Hz, -3.5 dB and 1.5. Each string needs at least three parts and
     * numeric fields, or the method throws and the later bands are not set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(EqEvent event) {
        String[] eq1Strs = event.eq1.split("@");
        String freq1 = eq1Strs[0].replace(",EQ1:", "");
        String boost1 = eq1Strs[1];
        String q1 = eq1Strs[2];
        Log.e("test", "f1:" + freq1 + " b1:" + boost1 + " q1:" + q1);
        // Frequencies below 10 are raised to 10, the slider minimum. There is no upper clamp here.
        mainActivity.getConnectBleService().deviceValuesBean.setF1(Float.parseFloat(freq1) < 10 ? 10 : Float.parseFloat(freq1));
        // Boost and Q are divided by ten, the reverse of the multiplication done in writeDatas.
        mainActivity.getConnectBleService().deviceValuesBean.setB1(Float.parseFloat(boost1) / 10);
        mainActivity.getConnectBleService().deviceValuesBean.setQ1(Float.parseFloat(q1) / 10);

        // Bands 2 to 6 repeat band 1 with their own prefix and bean setters.
        String[] eq2Strs = event.eq2.split("@");
        String freq2 = eq2Strs[0].replace(",EQ2:", "");
        String boost2 = eq2Strs[1];
        String q2 = eq2Strs[2];
        Log.e("test", "f2:" + freq2 + " b2:" + boost2 + " q2:" + q2);
        mainActivity.getConnectBleService().deviceValuesBean.setF2(Float.parseFloat(freq2) < 10 ? 10 : Float.parseFloat(freq2));
        mainActivity.getConnectBleService().deviceValuesBean.setB2(Float.parseFloat(boost2) / 10);
        mainActivity.getConnectBleService().deviceValuesBean.setQ2(Float.parseFloat(q2) / 10);

        String[] eq3Strs = event.eq3.split("@");
        String freq3 = eq3Strs[0].replace(",EQ3:", "");
        String boost3 = eq3Strs[1];
        String q3 = eq3Strs[2];
        Log.e("test", "f3:" + freq3 + " b3:" + boost3 + " q3:" + q3);
        mainActivity.getConnectBleService().deviceValuesBean.setF3(Float.parseFloat(freq3) < 10 ? 10 : Float.parseFloat(freq3));
        mainActivity.getConnectBleService().deviceValuesBean.setB3(Float.parseFloat(boost3) / 10);
        mainActivity.getConnectBleService().deviceValuesBean.setQ3(Float.parseFloat(q3) / 10);

        String[] eq4Strs = event.eq4.split("@");
        String freq4 = eq4Strs[0].replace(",EQ4:", "");
        String boost4 = eq4Strs[1];
        String q4 = eq4Strs[2];
        Log.e("test", "f4:" + freq4 + " b4:" + boost4 + " q4:" + q4);
        mainActivity.getConnectBleService().deviceValuesBean.setF4(Float.parseFloat(freq4) < 10 ? 10 : Float.parseFloat(freq4));
        mainActivity.getConnectBleService().deviceValuesBean.setB4(Float.parseFloat(boost4) / 10);
        mainActivity.getConnectBleService().deviceValuesBean.setQ4(Float.parseFloat(q4) / 10);

        String[] eq5Strs = event.eq5.split("@");
        String freq5 = eq5Strs[0].replace(",EQ5:", "");
        String boost5 = eq5Strs[1];
        String q5 = eq5Strs[2];
        Log.e("test", "f5" + freq5 + " b5:" + boost5 + " q5:" + q5);
        mainActivity.getConnectBleService().deviceValuesBean.setF5(Float.parseFloat(freq5) < 10 ? 10 : Float.parseFloat(freq5));
        mainActivity.getConnectBleService().deviceValuesBean.setB5(Float.parseFloat(boost5) / 10);
        mainActivity.getConnectBleService().deviceValuesBean.setQ5(Float.parseFloat(q5) / 10);

        String[] eq6Strs = event.eq6.split("@");
        String freq6 = eq6Strs[0].replace(",EQ6:", "");
        String boost6 = eq6Strs[1];
        String q6 = eq6Strs[2];
        Log.e("test", "f6:" + freq6 + " b6:" + boost6 + " q6:" + q6);
        mainActivity.getConnectBleService().deviceValuesBean.setF6(Float.parseFloat(freq6) < 10 ? 10 : Float.parseFloat(freq6));
        mainActivity.getConnectBleService().deviceValuesBean.setB6(Float.parseFloat(boost6) / 10);
        mainActivity.getConnectBleService().deviceValuesBean.setQ6(Float.parseFloat(q6) / 10);

        // Unlike the import handler, this stores bands 5 and 6 whatever the device name.
        // initEqCtrs then refreshes the rows, sets the visibility of rows 5 and 6, and queues a
        // write of every band to the device.
        initEqCtrs();
        setChartData(0, false);
    }

    /**
     * Overrides the base class's string event handler without calling it. Only the ableSwitch
     * message has an effect here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String event) {
        if (event.equals("ableSwitch")) {
            // With no device connected, the switch is turned off; if it was on, this fires the
            // checked-change listener and masks the controls.
            if (mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() == 0) {
                switchView.setChecked(false);
            }
            // The switch stays usable only while at least one device is connected, so it cannot be
            // turned back on without one.
            switchView.setEnabled(mainActivity.getConnectBleService().connectedDeviceInfoBeanList.size() != 0);
        }
    }

    /**
     * Masks or unmasks the band controls. When disabled, the mask shows, enableView becomes
     * clickable, and the reset and import texts stop responding. Enabling reverses all four.
     */
    private void setViewsEnable(boolean enable) {
        mask_view.setVisibility(enable ? View.GONE : View.VISIBLE);
        enableView.setClickable(!enable);
        resetTv.setEnabled(enable);
        importTv.setEnabled(enable);
    }

    /**
     * Builds one band's curve. Points come from FileUtils.getEqPoints with the frequency, a fixed
     * 700, the factor, and the boost multiplied by -0.118, so -3.5 dB is passed as 0.413. The
     * returned entries are used as they are.
     */
    public ILineDataSet createLineDataSet(float freq, float boost, float factor, int color) {
        List<Entry> yVals = FileUtils.getEqPoints(freq, 700, factor, -boost * 0.118f);
        LineDataSet set1 = new LineDataSet(yVals, "dataset");
        // Circles are transparent and value text has size 0, so only the line shows, smoothed as a
        // cubic Bezier.
        set1.setLineWidth(1.5f);
        set1.setCircleRadius(1f);
        set1.setColor(color);
        set1.setCircleColor(Color.TRANSPARENT);
        set1.setValueTextSize(0);
        set1.setValueTextColor(Color.parseColor("#f3f3f3"));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return set1;
    }

    /**
     * Rebuilds the whole chart from the bean, always drawing bands 1 to 6 in order with fixed
     * colours, hidden rows included. flag names the band to send when isRefresh is true. Every
     * call in this class passes false.
     */
    public void setChartData(int flag, boolean isRefresh) {
        Log.e("test", "setChartData");
        // Returns early when there is no service or bean, leaving the chart as it was.
        if (mainActivity.getConnectBleService() == null || mainActivity.getConnectBleService().deviceValuesBean == null) {
            return;
        }
        DeviceValuesBean deviceValuesBean = mainActivity.getConnectBleService().deviceValuesBean;
        ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
        dataSets2.add(createLineDataSet(deviceValuesBean.getF1(), deviceValuesBean.getB1(), deviceValuesBean.getQ1(), mainActivity.getResources().getColor(R.color.colorGreen)));
        dataSets2.add(createLineDataSet(deviceValuesBean.getF2(), deviceValuesBean.getB2(), deviceValuesBean.getQ2(), mainActivity.getResources().getColor(R.color.colorBrown)));
        dataSets2.add(createLineDataSet(deviceValuesBean.getF3(), deviceValuesBean.getB3(), deviceValuesBean.getQ3(), mainActivity.getResources().getColor(R.color.colorYellow)));
        dataSets2.add(createLineDataSet(deviceValuesBean.getF4(), deviceValuesBean.getB4(), deviceValuesBean.getQ4(), mainActivity.getResources().getColor(R.color.colorBlue)));
        dataSets2.add(createLineDataSet(deviceValuesBean.getF5(), deviceValuesBean.getB5(), deviceValuesBean.getQ5(), mainActivity.getResources().getColor(R.color.colorPurple)));
        dataSets2.add(createLineDataSet(deviceValuesBean.getF6(), deviceValuesBean.getB6(), deviceValuesBean.getQ6(), mainActivity.getResources().getColor(R.color.colorGray)));
        LineData data = new LineData(dataSets2);

        chart.setData(data);
        chart.invalidate();
        // The same list goes to eqChartView, so both views draw the same six curves.
        eqChartView.setEqBeanList(dataSets2);
        // A flag of 0, as used for full redraws, would send nothing here, because writeDatas has
        // no case for it.
        if (isRefresh)
            writeDatas(flag);
    }

    private void writeDatas(int flag) {
        if (flag == 1) {
            mainActivity.getConnectBleService().writeDatas(("@EQ1:" +
                    ((int) mainActivity.getConnectBleService().deviceValuesBean.getF1())
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getB1() * 10))
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getQ1() * 10))
                    + ",aa").getBytes());
        } else if (flag == 2) {
            mainActivity.getConnectBleService().writeDatas(("@EQ2:" +
                    ((int) mainActivity.getConnectBleService().deviceValuesBean.getF2())
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getB2() * 10))
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getQ2() * 10))
                    + ",aa").getBytes());
        } else if (flag == 3) {
            mainActivity.getConnectBleService().writeDatas(("@EQ3:" +
                    ((int) mainActivity.getConnectBleService().deviceValuesBean.getF3())
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getB3() * 10))
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getQ3() * 10))
                    + ",aa").getBytes());
        } else if (flag == 4) {
            mainActivity.getConnectBleService().writeDatas(("@EQ4:" +
                    ((int) mainActivity.getConnectBleService().deviceValuesBean.getF4())
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getB4() * 10))
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getQ4() * 10))
                    + ",aa").getBytes());
        } else if (flag == 5) {
            mainActivity.getConnectBleService().writeDatas(("@EQ5:" +
                    ((int) mainActivity.getConnectBleService().deviceValuesBean.getF5())
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getB5() * 10))
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getQ5() * 10))
                    + ",aa").getBytes());
        } else if (flag == 6) {
            // Bands 5 and 6 are sent whatever the device is, even when their rows are hidden.
            mainActivity.getConnectBleService().writeDatas(("@EQ6:" +
                    ((int) mainActivity.getConnectBleService().deviceValuesBean.getF6())
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getB6() * 10))
                    + "," +
                    ((int) (mainActivity.getConnectBleService().deviceValuesBean.getQ6() * 10))
                    + ",aa").getBytes());
        }
    }
}
