/*
 * Checks how the settings report sent back by the devices is used. After @A:aa is written with two
 * SUB450 devices connected, the values appear on the volume, filter, phase and EQ tabs, and each
 * value is sent to both devices as its own frame. The second test feeds a report straight into a
 * bean's notify callback in 20-byte pieces and records what is posted on the default EventBus.
 */
package com.galroria.hiviswans.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galroria.hiviswans.AppTest;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.MainActivity;
import com.galroria.hiviswans.fragments.HighPassFilterFragment;
import com.galroria.hiviswans.fragments.HomeVolumeFragment;
import com.galroria.hiviswans.fragments.LowPassFilterFragment;
import com.galroria.hiviswans.fragments.ParametricEqFragment;
import com.galroria.hiviswans.fragments.PhaseFragment;
import com.galroria.hiviswans.standins.SubwooferStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DeviceReportTest extends AppTest {

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void theReportReachesTheScreensAndIsEchoedToEveryDevice() {
        SubwooferStandIn first = subwoofer("SUB450-01", "00:11:22:33:44:01");
        SubwooferStandIn second = subwoofer("SUB450-02", "00:11:22:33:44:02");
        MainActivity main = connectedMain("SUB450-01", "SUB450-02");
        // The write goes through the service to the connected devices. Two seconds are allowed for
        // the report to come back and be shown.
        service.writeDatas("@A:aa".getBytes());
        idle(2000);

        assertEquals("30", text(tab(main, HomeVolumeFragment.class).getView(), R.id.value_tv));
        View lowPass = tab(main, LowPassFilterFragment.class).getView();
        assertEquals("120", text(lowPass, R.id.hz_value_tv));
        assertEquals("12", text(lowPass, R.id.db_value_tv));
        View highPass = tab(main, HighPassFilterFragment.class).getView();
        // The high-pass display reads 10 while the echoed frame carries 0, the same
        // step-ten-as-zero rule checked in HighPassFilterFragmentTest.
        assertEquals("10", text(highPass, R.id.hz_value_tv));
        assertEquals("12", text(highPass, R.id.db_value_tv));
        assertEquals("0", text(tab(main, PhaseFragment.class).getView(), R.id.hz_value_tv));
        View eq = tab(main, ParametricEqFragment.class).getView();
        assertEquals("40Hz", text(eq, R.id.freq_value_tv));
        assertEquals("200Hz", text(eq, R.id.freq_value_tv6));
        assertEquals("0.7", text(eq, R.id.factor_value_tv3));
        for (String frame : new String[]{"@V:30,aa", "@LF:120,12,aa", "@HF:0,12,aa", "@PH:0,aa", "@EQ6:200,0,7,aa"}) {
            assertTrue(frame, first.getFrames().contains(frame));
            assertTrue(frame, second.getFrames().contains(frame));
        }
    }

    /**
     * Collects every event posted while this test is registered, since a subscriber method taking
     * Object receives events of any type.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void hear(Object event) {
        events.add(event);
    }

    @Test
    public void aReportInChunksBecomesTheScreensEvents() {
        EventBus.getDefault().register(this);
        ConnectedDeviceInfoBean bean = new ConnectedDeviceInfoBean();
        String report = "V:37,LF:120@18,HF:0@6,PH:90,EQ1:100@-35@7,EQ2:60@0@7,EQ3:80@0@7,EQ4:100@0@7,EQ5:150@0@7,EQ6:320@-120@100,aa";
        // A separate @V:1,aa frame comes first and yields no event, because the first recorded
        // event holds V:37. The report that follows has no leading @ and is cut every 20
        // characters. The first piece therefore ends inside the HF field, so fields must be joined
        // across pieces.
        bean.mNotifyRsp.onNotify(null, null, "@V:1,aa".getBytes());
        for (int i = 0; i < report.length(); i += 20) {
            bean.mNotifyRsp.onNotify(null, null, report.substring(i, Math.min(i + 20, report.length())).getBytes());
        }

        assertEquals(5, events.size());
        assertEquals("V:37", ((HomeVolumeEvent) events.get(0)).data);
        assertEquals("LF:120@18", ((LowPassEvent) events.get(1)).data);
        assertEquals("HF:0@6", ((HighPassEvent) events.get(2)).data);
        // The PH and EQ data keep the comma that precedes them in the report, while the V, LF and
        // HF data do not.
        assertEquals(",PH:90", ((PhaseEvent) events.get(3)).data);
        EqEvent eq = (EqEvent) events.get(4);
        assertEquals(",EQ1:100@-35@7", eq.eq1);
        assertEquals(",EQ6:320@-120@100", eq.eq6);
    }
}
