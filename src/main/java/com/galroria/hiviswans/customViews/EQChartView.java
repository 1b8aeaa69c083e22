/*
 * Draws a dark grid with frequency-style X labels from 20 to 320 and gain-style Y labels, then one
 * straight-segment polyline per data set in its own colour. Every onDraw recomputes the plot size
 * from the current view size, and realX and realY read those sizes to place points. A new list
 * passed to setEqBeanList triggers a redraw. maxY, set through setMaxAndMin, scales both the Y
 * labels and the vertical position of every point.
 */
package com.galroria.hiviswans.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws EQ curves over a fixed grid. X runs piecewise from 10 to 320 across the width. Y is
 * centred on 0, with plus and minus maxY (12 unless set) reaching the top and bottom of the
 * plot area.
 */
public class EQChartView extends View {

    //背景颜色
    int backgroundColor = Color.parseColor("#1F1D1D");

    //最大最小值,[-12,12]
    float maxY = 12;
    float maxX = 320;
    float minY = -12;
    float minX = 0;

    /**
     * Each element becomes one polyline. It must not be null, because onDraw iterates it directly.
     */
    private List<ILineDataSet> eqBeanList = new ArrayList<>();

    /**
     * These four sizes are zero until the first onDraw. realX and realY read them, so calls made
     * before a draw place every point near lineMargin.
     */
    float viewHeight = 0.0f;
    float viewWidth = 0.0f;
    /**
     * Space left of the plot for Y labels, and also taken off the bottom for the X labels.
     */
    float lineMargin = 50.0f;
    /**
     * X position of the Y labels, and the distance of the X label baselines above the bottom edge.
     */
    float textMargin = 16.0f;
    /**
     * Plot height without the bottom margin. The Y axis runs from 0 at the top to this value at
     * the bottom.
     */
    float yLineHeight = 0.0f;
    /**
     * Set to 1.16 times the width right of lineMargin, so an offset of about 0.862 xLineWidth
     * already reaches the right edge.
     */
    float xLineWidth = 0.0f;

    Context mContext = null;

    /**
     * Each constructor stores the context and then runs initView.
     */
    public EQChartView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public EQChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public EQChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Parameter order is maxY, maxX, minX, minY. In this class only maxY is read, for the Y axis
     * labels and realY. No redraw is requested here, so new values appear on the next draw.
     */
    public void setMaxAndMin(float maxY, float maxX, float minX, float minY) {
        this.maxX = maxX;
        this.minX = minX;
        this.minY = minY;
        this.maxY = maxY;
    }


    /**
     * Returns the stored list itself, so edits made through it show only on the next redraw, which
     * this getter does not request.
     */
    public List<ILineDataSet> getEqBeanList() {
        return eqBeanList;
    }

    public void setEqBeanList(List<ILineDataSet> eqBeanList) {
        this.eqBeanList = eqBeanList;
        // Asks for a redraw so the new curves appear without any further call.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHeight = getHeight();
        viewWidth = getWidth();
        yLineHeight = viewHeight - lineMargin;
        // Example: a 1000 px wide view gives (1000 - 50) * 1.16 = 1102, and realX(320) lands at
        // about 50 + 0.844 * 1102 + 10 ≈ 990, just inside the edge.
        xLineWidth = (viewWidth - lineMargin)*1.160f;

        /*
         * 背景设置
         */
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Painted first, so everything drawn after it sits on top.
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

        /*
         * 坐标设置
         */
        Paint fixLinePaint = new Paint();
        fixLinePaint.setTextSize(22);
        fixLinePaint.setColor(Color.parseColor("#DF542A"));
        fixLinePaint.setStrokeWidth(4);
        fixLinePaint.setAntiAlias(true);
        fixLinePaint.setStyle(Paint.Style.STROKE);//画笔为空心
        // The zero-gain line runs through the vertical middle of the plot, where realY(0) lands.
        canvas.drawLine(lineMargin,yLineHeight*0.5f,viewWidth,yLineHeight*0.5f,fixLinePaint);
        // The ticks sit where realX puts 20, 30, 40, 50, 60, 70, 80, 90 and 100, and near 200.
        // Their + 10 matches the + 10 that realX adds.
        canvas.drawLine(lineMargin+xLineWidth*0.11994f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.11994f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);
        canvas.drawLine(lineMargin+xLineWidth*0.19849999f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.19849999f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);
        canvas.drawLine(lineMargin+xLineWidth*0.2705f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.2705f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);
        canvas.drawLine(lineMargin+xLineWidth*0.33334f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.33334f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);
        canvas.drawLine(lineMargin+xLineWidth*0.38434f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.38434f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);
        canvas.drawLine(lineMargin+xLineWidth*0.43233997f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.43233997f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);
        canvas.drawLine(lineMargin+xLineWidth*0.47234f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.47234f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);
        canvas.drawLine(lineMargin+xLineWidth*0.50434f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.50434f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);
        canvas.drawLine(lineMargin+xLineWidth*0.53334f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.53334f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);
        canvas.drawLine(lineMargin+xLineWidth*0.7f + 10,yLineHeight*0.5f - 10.0f,lineMargin+xLineWidth*0.7f + 10,yLineHeight*0.5f + 10.0f,fixLinePaint);

        fixLinePaint.setColor(Color.parseColor("#ffffff"));
        // The paint stays in STROKE style, so the labels are drawn as outlined text, and this
        // width thins that outline.
        fixLinePaint.setStrokeWidth(2);
        //固定字符的坐标
        canvas.drawText((int)maxY+"",textMargin,20,fixLinePaint);
        // The casts truncate toward zero. With maxY 10 the labels read 10, 7, 5, 2, 0, -2, -5, -7,
        // -10. Each label sits one eighth of yLineHeight apart, matching realY.
        canvas.drawText((int)(maxY*9/12)+"",textMargin,yLineHeight*0.125f,fixLinePaint);
        canvas.drawText((int)(maxY*6/12)+"",textMargin,yLineHeight*0.250f,fixLinePaint);
        canvas.drawText((int)(maxY*3/12)+"",textMargin,yLineHeight*0.375f,fixLinePaint);
        canvas.drawText("0",textMargin,yLineHeight*0.500f,fixLinePaint);
        canvas.drawText((int)(maxY*-3/12)+"",textMargin,yLineHeight*0.625f,fixLinePaint);
        canvas.drawText((int)(maxY*-6/12)+"",textMargin,yLineHeight*0.750f,fixLinePaint);
        canvas.drawText((int)(maxY*-9/12)+"",textMargin,yLineHeight*0.875f,fixLinePaint);
        canvas.drawText((int)(maxY*-1)+"",textMargin,yLineHeight,fixLinePaint);

        // Each X label starts 15 px left of its tick, which gives a rough centre. The 320 label
        // sits further left so that it stays inside the view.
        canvas.drawText("20",lineMargin+xLineWidth*0.11994f-5,viewHeight-textMargin,fixLinePaint);
        canvas.drawText("50",lineMargin+xLineWidth*0.33334f-5,viewHeight-textMargin,fixLinePaint);
        canvas.drawText("100",lineMargin+xLineWidth*0.53334f-5,viewHeight-textMargin,fixLinePaint);
        canvas.drawText("200",lineMargin+xLineWidth*0.7f-5,viewHeight-textMargin,fixLinePaint);
        canvas.drawText("320",lineMargin+xLineWidth*0.83334f-15,viewHeight-textMargin,fixLinePaint);

        /*
         * 绘制频率响应曲线
         */
        Paint curveLinePaint = new Paint();
        curveLinePaint.setStrokeWidth(4);
        curveLinePaint.setAntiAlias(true);
        curveLinePaint.setStyle(Paint.Style.STROKE);//画笔为空心
        // 定义路径
        for (ILineDataSet eqBean:
                eqBeanList) {
            // Each data set gets a fresh path, so its curve is not joined to the previous one.
            Path path = new Path();
            for (int x=0;x<eqBean.getEntryCount();x++) {
                if(x==0){
                    //绘制线的颜色
                    curveLinePaint.setColor(eqBean.getColor());
                    path.moveTo(realX(eqBean.getEntryForIndex(x).getX()),realY(eqBean.getEntryForIndex(x).getY()));
                }else {
                    // Points are joined by straight segments in list order, with no sorting and no
                    // smoothing.
                    path.lineTo(realX(eqBean.getEntryForIndex(x).getX()),realY(eqBean.getEntryForIndex(x).getY()));
                }
            }
            // 绘制路径
            canvas.drawPath(path, curveLinePaint);
        }

        fixLinePaint.setColor(Color.parseColor("#DF542A"));
        fixLinePaint.setStrokeWidth(4.2f);
        // The vertical axis is drawn after the curves, so it covers any points with X from 0 to
        // 10, which realX places exactly on lineMargin.
        canvas.drawLine(lineMargin,0,lineMargin,yLineHeight,fixLinePaint);
    }

    /**
     * 坐标转换
     */
    public float realX(float xValue) {
        // Maps X piecewise in steps of 10 units, with a narrower slope per step as X grows, so low
        // values get more width. Each branch reduces to lineMargin + 10 + offset. Example:
        // realX(50) = lineMargin + (0.43716 + 0.06284 - 0.16666) * xLineWidth + 10 = lineMargin +
        // 0.33334 * xLineWidth + 10, the position of the 50 tick.
        float xPos = 0.0f;
        if(xValue >= 0 && xValue<=10){
            // Every value from 0 to 10 maps to the axis itself. Just above 10, the first sloped
            // branch starts 10 px further right.
            xPos = lineMargin;
        }else if (xValue>10 && xValue<=20){
            // Simplifies to lineMargin + 10 + (xValue - 10) * 0.012 * xLineWidth, reaching about
            // 0.12 * xLineWidth at 20.
            xPos = lineMargin + 0.16666f * xLineWidth + (xValue-10) * 0.1f * (0.12f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>20 && xValue<=30){
            xPos = lineMargin + 0.2866f * xLineWidth + (xValue-20) * 0.1f * (0.07856f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>30 && xValue<=40){
            xPos = lineMargin + 0.36516f * xLineWidth + (xValue-30) * 0.1f * (0.0720f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>40 && xValue<=50){
            xPos = lineMargin + 0.43716f * xLineWidth + (xValue-40) * 0.1f * (0.06284f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>50 && xValue<=60){
            xPos = lineMargin + 0.50f * xLineWidth + (xValue-50) * 0.1f * (0.05100f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>60 && xValue<=70){
            xPos = lineMargin + 0.55100f * xLineWidth + (xValue-60) * 0.1f * (0.04600f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>70 && xValue<=80){
            xPos = lineMargin + 0.59700f * xLineWidth + (xValue-70) * 0.1f * (0.04000f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>80 && xValue<=90){
            xPos = lineMargin + 0.63700f * xLineWidth + (xValue-80) * 0.1f * (0.03400f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>90 && xValue<=100){
            xPos = lineMargin + 0.67100f * xLineWidth + (xValue-90) * 0.1f * (0.0290f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>100 && xValue<=110){
            xPos = lineMargin + 0.70000f * xLineWidth + (xValue-100) * 0.1f * (0.02354f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>110 && xValue<=120){
            xPos = lineMargin + 0.72354f * xLineWidth + (xValue-110) * 0.1f * (0.01748f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>120 && xValue<=130){
            xPos = lineMargin + 0.74102f * xLineWidth + (xValue-120) * 0.1f * (0.01720f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>130 && xValue<=140){
            xPos = lineMargin + 0.75822f * xLineWidth + (xValue-130) * 0.1f * (0.01680f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>140 && xValue<=150){
            xPos = lineMargin + 0.77502f * xLineWidth + (xValue-140) * 0.1f * (0.01666f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>150 && xValue<=160){
            xPos = lineMargin + 0.79162f * xLineWidth + (xValue-150) * 0.1f * (0.01560f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>160 && xValue<=170){
            xPos = lineMargin + 0.80722f * xLineWidth + (xValue-160) * 0.1f * (0.01460f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>170 && xValue<=180){
            xPos = lineMargin + 0.82182f * xLineWidth + (xValue-170) * 0.1f * (0.01423f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>180 && xValue<=190){
            xPos = lineMargin + 0.83605f * xLineWidth + (xValue-180) * 0.1f * (0.01379f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>190 && xValue<=200){
            xPos = lineMargin + 0.84984f * xLineWidth + (xValue-190) * 0.1f * (0.01356f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>200 && xValue<=210){
            xPos = lineMargin + 0.86340f * xLineWidth + (xValue-200) * 0.1f * (0.01334f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>210 && xValue<=220){
            xPos = lineMargin + 0.87674f * xLineWidth + (xValue-210) * 0.1f * (0.01310f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>220 && xValue<=230){
            xPos = lineMargin + 0.88984f * xLineWidth + (xValue-220) * 0.1f * (0.01291f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>230 && xValue<=240){
            xPos = lineMargin + 0.90275f * xLineWidth + (xValue-230) * 0.1f * (0.01273f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>240 && xValue<=250){
            xPos = lineMargin + 0.91548f * xLineWidth + (xValue-240) * 0.1f * (0.01256f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>250 && xValue<=260){
            xPos = lineMargin + 0.92804f * xLineWidth + (xValue-250) * 0.1f * (0.01241f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>260 && xValue<=270){
            xPos = lineMargin + 0.94045f * xLineWidth + (xValue-260) * 0.1f * (0.01229f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>270 && xValue<=280){
            xPos = lineMargin + 0.95274f * xLineWidth + (xValue-270) * 0.1f * (0.01218f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>280 && xValue<=290){
            xPos = lineMargin + 0.96492f * xLineWidth + (xValue-280) * 0.1f * (0.01209f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else if (xValue>290 && xValue<=300){
            xPos = lineMargin + 0.97701f * xLineWidth + (xValue-290) * 0.1f * (0.01202f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }else {
            // Catches values above 300 and also any negative value, both extrapolated with the
            // last slope. realX(320) gives an offset of about 0.844 * xLineWidth.
            xPos = lineMargin + 0.98903f * xLineWidth + (xValue-300) * 0.1f * (0.01097f * xLineWidth) + 10 - 0.16666f * xLineWidth;
        }
        return xPos;
    }

    /**
     * Both branches compute yLineHeight / 2 minus yValue / (2 * maxY) of yLineHeight, the scale
     * of the axis labels. With yLineHeight 550 and maxY 12, y=6 gives 137.5 and y=-12 gives 550.
     * Values beyond plus or minus maxY fall outside the plot area.
     */
    public float realY(float yValue) {
        float yPos = 0.0f;
        if(yValue >0) {
            float initYPos = yLineHeight * 0.5f;
            // With maxY 0 the division produces an infinite or NaN position under float
            // arithmetic.
            yPos = initYPos - 0.5f * yLineHeight * yValue / maxY;
        }else {
            float initYPos = yLineHeight * 0.5f;
            yPos = initYPos + 0.5f * yLineHeight * yValue / maxY * (-1);
        }

        // Writes one error-level log line for every converted point on every draw.
        Log.e("test","yvalue:"+yValue);

        return yPos;
    }

    /**
     * Currently does nothing, but every constructor runs it after storing the context.
     */
    private void initView() {

    }
}
