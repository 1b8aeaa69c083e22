package com.galroria.hiviswans.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galroria.hiviswans.AppTest;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.standins.SubwooferStandIn;

import org.junit.Test;

public class ConnectTest extends AppTest {

    @Test
    public void connectsOneDevice() {
        SubwooferStandIn sub = subwoofer("Sub12-01", "00:11:22:33:44:01");
        MainActivity main = startMain();
        ConnectSubwooferActivity screen = openConnectScreen();
        connect(screen, "Sub12-01");
        assertTrue(sub.isConnected());
        assertEquals("@A:aa", sub.getFrames().get(0));
        assertTrue(screen.isFinishing());
        assertEquals("已连接", ((TextView) main.findViewById(R.id.status_tv1)).getText().toString());
    }
}
