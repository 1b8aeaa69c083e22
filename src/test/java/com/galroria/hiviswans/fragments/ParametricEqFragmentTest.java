/*
 * Exercises the parametric EQ screen. Each band's frequency, boost and Q sliders and arrows send
 * @EQn: frames carrying all three values, the charts draw the curve, and reset restores band one
 * after confirmation. Importing a filter text file sets and sends every band, rounded and clamped.
 * importFile goes through the picker that the export button starts, writes a file to the cache
 * directory and hands it back as the pick result. pixels counts the pixels of a drawn view that
 * match a colour exactly.
 */
package com.galroria.hiviswans.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galroria.hiviswans.R;
import com.galroria.hiviswans.beans.DeviceValuesBean;
import com.galroria.hiviswans.customViews.EQChartView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics make drawing to a Canvas produce real pixels, which pixels() then counts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParametricEqFragmentTest extends ScreenTest {

    @Test
    public void bandOneSendsFromSlidersAndArrowsIsDrawnAndResetsAfterYes() {
        open(ParametricEqFragment.class, "Sub12-01");
        // With this device name, bands 5 and 6 and their separator lines are shown; the four-band
        // device below expects them gone.
        for (int id : new int[]{R.id.item_view5, R.id.item_view6, R.id.line_5, R.id.line_6}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        int green = main.getColor(R.color.colorGreen);
        View lineChart = screen.findViewById(R.id.lineChart);
        EQChartView eqChart = screen.findViewById(R.id.eqChartChart);
        // Before any band is changed, neither chart draws a single pixel of the exact green.
        assertEquals(0, pixels(lineChart, green) + pixels(eqChart, green));
        int count = sub.getFrames().size();
        int f = drag(R.id.freq_seekbar_progress, .3f, .6f);
        int b = drag(R.id.boost_seekbar_progress, 0f, .3f);
        int q = drag(R.id.factor_seekbar_progress, .9f, .5f);
        tap(R.id.freq_right_img);
        tap(R.id.boost_left_img);
        tap(R.id.factor_right_img);
        // Before the drags, boost is 0 and Q is 7, so the first frame is f,0,7. Each drag adds one
        // frame, and each arrow tap then moves one value by exactly 1.
        assertEquals(asList(frame("@EQ1:", f, 0, 7), frame("@EQ1:", f, b, 7), frame("@EQ1:", f, b, q), frame("@EQ1:", f + 1, b, q),
                frame("@EQ1:", f + 1, b - 1, q), frame("@EQ1:", f + 1, b - 1, q + 1)), sent(count));
        // The chart holds one entry per band, six on this model.
        assertEquals(6, eqChart.getEqBeanList().size());
        assertTrue(pixels(lineChart, green) > 0);
        assertTrue(pixels(eqChart, green) > 0);

        tap(R.id.reset_img);
        // Tapping reset alone sends nothing; @A1:aa appears only after the dialog's positive
        // button, once idle(1500) has let the delayed work run.
        assertFalse(sub.getFrames().contains("@A1:aa"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);
        assertTrue(sub.getFrames().contains("@A1:aa"));
        // After reset, band one's sliders are back at 40, 0 and 7.
        assertEquals(40, progress(R.id.freq_seekbar_progress));
        assertEquals(0, progress(R.id.boost_seekbar_progress));
        assertEquals(7, progress(R.id.factor_seekbar_progress));
    }

    @Test
    public void importSetsAndSendsTheBandsOfAFilterFile() throws Exception {
        open(ParametricEqFragment.class, "Sub12-01");
        int count = sub.getFrames().size();
        importFile("Filter 1: ON PK Fc 100 Hz Gain -3.5 dB Q 0.70\n",
                "Filter 2: ON PK Fc 55.7 Hz Gain -20.0 dB Q 12.00\n",
                "Filter 3: ON PK Fc 500 Hz Gain -6.0 dB Q 2.00\n");
        // The expected frames for the three filter lines are 100,-35,7, then 56,-120,100, then
        // 320,0,20. For filter 1, -3.5 dB goes out as -35 and Q 0.70 as 7, in tenths. For filter
        // 2, 55.7 Hz rounds to 56, and -20 dB and Q 12 are held at -120 and 100. Bands the file
        // leaves out go out at 100, 150 and 200 Hz, boost 0 and Q 7.
        assertEquals(asList("@EQ1:100,-35,7,aa", "@EQ2:56,-120,100,aa", "@EQ3:320,0,20,aa", "@EQ4:100,0,7,aa",
                "@EQ5:150,0,7,aa", "@EQ6:200,0,7,aa"), sent(count));
        assertEquals(56, progress(R.id.freq_seekbar_progress2));
        assertEquals(-120, progress(R.id.boost_seekbar_progress2));
        assertEquals(100, progress(R.id.factor_seekbar_progress2));
        // The service's bean keeps the bands in plain units rather than tenths: -3.5 for band
        // one's boost, 10 for band two's Q, and 0 for band three's boost.
        DeviceValuesBean bean = main.getConnectBleService().deviceValuesBean;
        assertEquals(-3.5f, bean.getB1(), 0);
        assertEquals(10f, bean.getQ2(), 0);
        assertEquals(0f, bean.getB3(), 0);
    }

    @Test
    public void importRoundsAndClampsAndASub350HasOnlyFourBands() throws Exception {
        // On this device name, bands 5 and 6 and their lines are gone.
        open(ParametricEqFragment.class, "SUB350-01");
        for (int id : new int[]{R.id.item_view5, R.id.item_view6, R.id.line_5, R.id.line_6}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        int count = sub.getFrames().size();
        importFile("Filter 1: ON PK Fc 5 Hz Gain 3.0 dB Q 0.76\n",
                "Filter 2: ON PK Fc 80.5 Hz Gain -3.46 dB Q 0.05\n",
                "Filter 3: ON PK Fc 320.6 Hz Gain -6.0 dB Q 1.00\n",
                "Filter 4: ON PK Fc 60.6 Hz Gain -12.5 dB Q 10.5\n",
                "Filter 5: ON PK Fc 100 Hz Gain -3.0 dB Q 1.00\n",
                "Filter 6: ON PK Fc 200 Hz Gain -3.0 dB Q 1.00\n",
                "Filter 7: ON PK Fc 250 Hz Gain -3.0 dB Q 1.00\n");
        // 5 Hz is raised to 10, and 80.5 and 320.6 Hz give 80 and 320, while 60.6 gives 61. -3.46
        // dB gives -35, and -12.5 dB and Q 10.5 are held at -120 and 100. Q 0.76 gives 8, and Q
        // 0.05 gives 1. Filters 5 and 6 still go out only as 10,0,1, and filter 7 sends nothing.
        assertEquals(asList("@EQ1:10,0,8,aa", "@EQ2:80,-35,1,aa", "@EQ3:320,0,10,aa", "@EQ4:61,-120,100,aa",
                "@EQ5:10,0,1,aa", "@EQ6:10,0,1,aa"), sent(count));
    }

    @Test
    public void eachBandsSlidersAndArrowsSendThatBand() {
        open(ParametricEqFragment.class, "Sub12-01");
        // Band one's view ids have no suffix, while bands 2 to 6 end in their number, so id()
        // looks each one up by name.
        for (int n = 1; n <= 6; n++) {
            String band = n == 1 ? "" : "" + n;
            String head = "@EQ" + n + ":";
            int count = sub.getFrames().size();
            int f = drag(id("freq_seekbar_progress" + band), .3f, .6f);
            int b = drag(id("boost_seekbar_progress" + band), 0f, .3f);
            int q = drag(id("factor_seekbar_progress" + band), .9f, .5f);
            List<String> expected = new ArrayList<>(asList(frame(head, f, 0, 7), frame(head, f, b, 7), frame(head, f, b, q)));
            int[] now = {f, b, q};
            String[] names = {"freq_", "boost_", "factor_"};
            // Taps right on all three controls, then left on all three; now tracks the running
            // values, so each expected frame carries all three after the step.
            for (int step : new int[]{1, -1}) {
                for (int i = 0; i < 3; i++) {
                    tap(id(names[i] + (step > 0 ? "right_img" : "left_img") + band));
                    now[i] += step;
                    expected.add(frame(head, now));
                }
            }
            assertEquals(expected, sent(count));
        }
    }

    @Test
    public void chartPlotsOnTheScaleOfItsLabels() {
        // After one draw at 1050 by 600, realY maps 6 to y 0 and -6 to y 550, leaving 50 pixels
        // below the plotted range.
        EQChartView chart = new EQChartView(app);
        chart.setMaxAndMin(6, 320, 0, -6);
        chart.layout(0, 0, 1050, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(1050, 600, Bitmap.Config.ARGB_8888)));
        assertEquals(0f, chart.realY(6), .01f);
        assertEquals(550f, chart.realY(-6), .01f);
    }

    private void importFile(String... filters) throws Exception {
        tap(R.id.export_img);
        // The tap must start a content picker for plain text, and the test answers that same
        // request with a file URI.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("text/plain", pick.getType());
        File file = new File(main.getCacheDir(), "filters.txt");
        // A header line comes first, followed by each filter line as given.
        Files.write(file.toPath(), ("Filter Settings file\n" + String.join("", filters)).getBytes());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(1500);
    }

    private static int pixels(View view, int color) {
        // Uses the view's laid-out size, so the view must already be laid out. The match is exact,
        // so blended edge pixels are not counted.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] all = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(all, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int pixel : all) if (pixel == color) n++;
        return n;
    }
}
