/*
 * Static helpers with no shared state: one-decimal formatting and string-based rounding of floats,
 * clipboard copy, dial and browser intents, sp/dp to pixel conversion, and screen size lookup.
 * getEqPoints builds a biquad filter from clamped frequency, Q and gain values, then samples a
 * response value at 512 evenly spaced points from 0 to half the sample rate, returned as chart
 * entries.
 */
package com.galroria.hiviswans.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {



    /**
     * Formats with at least one integer digit and exactly one decimal, e.g. 12.345f gives "12.3"
     * and 0.5f gives "0.5". DecimalFormat rounds HALF_EVEN and uses the default locale's decimal
     * separator.
     */
    public static String getKeepLastOneNumberAfterLittlePoint(float value) {

        String temp = "0";
        DecimalFormat df = null;

        try {
            df = new DecimalFormat("##0.0");
            temp = df.format(value);

        } catch (Exception e1) {
            // Any formatting exception yields the fixed text "0.0".
            temp = "0.0";

        }
        return temp;

    }

    /**
     * Rounds to one decimal using the digits of String.valueOf(value). Only the second decimal
     * digit is checked, and only 6 to 9 round the first one away from zero. Examples: 2.36 gives
     * 2.4, 2.35 gives 2.3, and 2.349 gives 2.3. Text without a "." is parsed back unchanged.
     */
    public static float getKeepLastOneNumberAfterLittlePoint2(float value) {

        String temp = "0";
        String preValue = "0";
        String lastValue = "0";
        String checkValue = "0";
        String sufValue = "0";
        temp = String.valueOf(value);

        Log.e("test","f1:" + temp);
        if(temp.contains("."))
        {
            preValue = temp.substring(0,temp.indexOf("."));
            sufValue = temp.substring(temp.indexOf(".")+1);
            Log.e("test","preValue:" + preValue + " sufValue:" + sufValue );
            lastValue = sufValue.substring(0,1);

            if(sufValue.length() > 1){
                checkValue = sufValue.substring(1,2);
                if(Integer.parseInt(checkValue) > 5){
                    lastValue = String.valueOf(Integer.parseInt(lastValue) + 1);
                    // 进位到整数部分
                    if(lastValue.equals("10")){
                        lastValue = "0";
                        // A carry such as 1.96 to 2.0 moves the integer part away from zero, so
                        // -1.96 becomes -2.0. For "-0" the parse gives 0 and the result is -1.
                        preValue = String.valueOf(Integer.parseInt(preValue) + (preValue.startsWith("-") ? -1 : 1));
                    }

                }
                Log.e("test","preValue:" + preValue + " lastValue:" + lastValue + " checkValue:" + checkValue);
            }


            temp = preValue +"."+ lastValue;

        }

        return Float.valueOf(temp) ;

    }

    /**
     * Rounds to a whole number by the first decimal digit, moving away from zero only for 6 to 9:
     * 2.6 gives 3, 2.5 gives 2, -2.7 gives -3. Later digits are ignored.
     */
    public static float getKeepLastZeroNumberAfterLittlePoint2(float value) {

        String temp = "0";
        String preValue = "0";
        String lastValue = "0";
        String sufValue = "0";
        temp = String.valueOf(value);

        Log.e("test","f1:" + temp);
        if(temp.contains("."))
        {
            preValue = temp.substring(0,temp.indexOf("."));
            sufValue = temp.substring(temp.indexOf(".")+1);
            lastValue = sufValue.substring(0,1);
            if(Integer.parseInt(lastValue) > 5){
                preValue = String.valueOf(Integer.parseInt(preValue) + (preValue.startsWith("-") ? -1 : 1));
            }
            Log.e("test","preValue:" + preValue + " lastValue:" + lastValue + " sufValue:" + sufValue );

            temp = preValue;

        }

        return Float.valueOf(temp) ;

    }

    public static void copyText(Context context, String copyStr) {
        // Puts the text on the system clipboard as plain text under the label "Label".
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", copyStr);
        //将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
    }


    /**
     * 拨打电话（打开拨号界面）
     */
    public static void callPhone(Context context,String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call. No
        // FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 用网页打开
     */
    public static void openWeb(Context context,String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);

    }

    /**
     * 屏幕适配，sp转换成px
     */
    public static int sp2px(int spVal, Context context) {
       // The cast truncates, e.g. 14sp at a scaled density of 3 gives 42px.
       return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取手机屏幕宽度（px）
     */
    public static int getScreenWidth(final Activity activity) {

        final DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // getRealMetrics exists from API 17 on and covers the full display, system bars included.
        // Older versions fall back to getMetrics, which leaves some decoration out.
        if (Build.VERSION.SDK_INT < 17) {
            display.getMetrics(outMetrics);
        } else {
            display.getRealMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    /**
     * 获取手机屏幕高度（px）
     */
    public static int getScreenHeight(final Activity activity) {

        final DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        if (Build.VERSION.SDK_INT < 17) {
            display.getMetrics(outMetrics);
        } else {
            display.getRealMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    /**
     * 屏幕适配，dip转换建px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);

    }


    public static List<Entry> getEqPoints(float frequency, float sampleRate, float qRaw,float gain)
    {
        double frequ = frequency;
        double q = qRaw;
        double gn = gain;

        // Inputs are clamped first: frequency to 10..320, Q to 0.1..10 and gain to -12..6. For
        // example, 1000 becomes 320 and Q 20 becomes 10.
        if (frequ > 320)
            frequ = 320;
        else if (frequ < 10)
            frequ = 10;

        if (q > 10)
            q = 10;
        else if (q < 0.1)
            q = 0.1;

        if (gn > 6)
            gn = 6;
        else if (gn < -12)
            gn = -12;

        // Linear factor from the gain's magnitude; gain 6 gives 10^0.3, about 1.995. The sign of
        // the gain only picks the branch below.
        double A = Math.pow(10, Math.abs(gn) / 20);
        // This tangent is shared by every coefficient; a sampleRate of 0 makes it NaN, and then
        // every point's y value is NaN too.
        double tanValue = Math.tan(frequ * Math.PI / sampleRate);

        double b0;
        double b1;
        double b2;

        double a1;
        double a2;

        // Boosts put A/q in the numerator and 1/q in the denominator, and cuts swap the two. All
        // terms are already divided by the leading denominator coefficient, and a1 always equals
        // b1.
        if (gn >= 0F)
        {
            b0 = (1 + (A / q) * tanValue + tanValue * tanValue)
                    / (1.0 + (1.0 / q) * tanValue + tanValue * tanValue);

            b1 = (2 * (tanValue * tanValue - 1))
                    / (1 + (1.0 / q) * tanValue + tanValue * tanValue);

            b2 = (1 - (A / q) * tanValue + tanValue * tanValue)
                    / (1 + (1.0 / q) * tanValue + tanValue * tanValue);

            a1 = b1;
            a2 = (1 - (1.0 / q) * tanValue + tanValue * tanValue)
                    / (1 + (1.0 / q) * tanValue + tanValue * tanValue);
        }
        else
        {
            b0 = (1 + (1.0 / q) * tanValue + tanValue * tanValue)
                    / (1 + (A / q) * tanValue + tanValue * tanValue);

            b1 = (2 * (tanValue * tanValue - 1))
                    / (1 + (A / q) * tanValue + tanValue * tanValue);

            b2 = (1 - (1.0 / q) * tanValue + tanValue * tanValue)
                    / (1 + (A / q) * tanValue + tanValue * tanValue);

            a1 = b1;
            a2 = (1 - (A / q) * tanValue + tanValue * tanValue)
                    / (1 + (A / q) * tanValue + tanValue * tanValue);
        }
        List<Entry> points= new ArrayList<Entry>();
        int pixelCount = 512;
        double maxDB = 0;
        double minDB = 0;
        // p runs from 0 to 1 inclusive, so the x values range from 0 to sampleRate / 2 in 511
        // equal steps.
        for (int i = 0; i < pixelCount; i++)
        {
            double p = i * 1.0 / (pixelCount - 1);
            // sin² of half the normalised angle: 0 at p = 0 and 1 at p = 1.
            double sinPow = Math.pow(Math.sin(p * Math.PI / 2), 2);

            // These sums are the coefficients of the squared magnitude written as a quadratic in
            // sinPow, numerator from the b terms and denominator from the a terms.
            double db1 = b0 + b1 + b2;
            double db2 = b0 * b1 + b0 * 4 * b2 + b1 * b2;
            double db3 = b0 * 16 * b2;
            double db4 = a1 + 1 + a2;
            double db5 = a1 + a2 * 4 + a1 * a2;
            double db6 = 16 * a2;
            // The value is the negated difference of the two logs times 85 / ln 10. At p = 0 both
            // sums equal 4·tan²/denominator for either branch, so the first point is always 0.
            double dB = -((Math.log(Math.pow(db1, 2) - db2 * 4 * sinPow + db3 * sinPow * sinPow)
                    - Math.log(Math.pow(db4, 2) - db5 * 4 * sinPow + db6 * sinPow * sinPow)) * 85 / Math.log(10));
            // Only a result of exactly -Float.MAX_VALUE is replaced by 1000.
            if(dB == -Float.MAX_VALUE ){
                dB = 1000;
            }
            points.add(new Entry((float)(p * sampleRate / 2.0), (float)dB));
            // The first point sets both bounds; each later point can lower the minimum or raise
            // the maximum.
            if (i == 0)
            {
                maxDB = dB;
                minDB = dB;
            }
            else if (dB < minDB)
            {
                minDB = dB;
            }
            else if (dB > maxDB)
            {
                maxDB = dB;
            }
        }

        if (maxDB > 9)
        {

        }
        else if (minDB < -12)
        {

        }
        else if (minDB == -12)
        {

        }

        return points;
    }
}
