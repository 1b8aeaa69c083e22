// Stand-in for MPAndroidChart's LineChart: a small replacement of the library, written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws line data sets over an x axis (grid lines and labels below) and a left y axis (axis line,
 * labels, optional grid and zero line). Values map linearly from each axis' [minimum, maximum] to
 * the content area, and lines are clipped to it. The background is the View's own background
 * (setBackgroundColor). The right axis, description and legend are never drawn; touch, drag,
 * scale, pinch and animation settings change nothing here. Sizes are in dp.
 */
public class LineChart extends View {

    private static final float TEXT_SIZE_DP = 10f;
    private static final float MARGIN_DP = 8f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Only stores the data. MPAndroidChart also works out axis ranges from the data when none are
     * set, but this stub does not: every line maps over the axes' own axisMinimum and axisMaximum,
     * so callers must set them.
     */
    public void setData(LineData data) {
        this.data = data;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * MPAndroidChart animates the lines being drawn along x over the given time; this stub ignores
     * the duration, and the next draw shows the whole chart at once.
     */
    public void animateX(int durationMillis) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(TEXT_SIZE_DP * d);
        float halfText = text.getTextSize() * 0.35f;
        boolean yLabels = axisLeft.isEnabled() && axisLeft.drawLabels;
        boolean xLabels = xAxis.isEnabled() && xAxis.drawLabels;

        // Content area: room for the y labels on the left and the x labels below.
        float yLabelWidth = 0;
        if (yLabels) {
            for (int i = 0; i < axisLeft.labelCount; i++) {
                yLabelWidth = Math.max(yLabelWidth, text.measureText(axisLeft.getFormattedLabel(i)));
            }
        }
        float lastXLabelWidth = xLabels ? text.measureText(xAxis.getFormattedLabel(xAxis.labelCount - 1)) : 0;
        float left = MARGIN_DP * d + (yLabels ? yLabelWidth + 4 * d : 0);
        float top = MARGIN_DP * d + halfText;
        float right = getWidth() - MARGIN_DP * d - lastXLabelWidth / 2;
        float bottom = getHeight() - MARGIN_DP * d - (xLabels ? text.getTextSize() + 4 * d : halfText);

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);

        if (xAxis.isEnabled()) {
            if (xAxis.drawGridLines) {
                line.setColor(xAxis.gridColor);
                line.setStrokeWidth(xAxis.gridLineWidth * d);
                line.setPathEffect(xAxis.getGridDashEffect(d));
                for (int i = 0; i < xAxis.labelCount; i++) {
                    float x = mapX(xAxis.getLabelValue(i), left, right);
                    canvas.drawLine(x, top, x, bottom, line);
                }
                line.setPathEffect(null);
            }
            if (xAxis.drawAxisLine) {
                line.setColor(xAxis.axisLineColor);
                line.setStrokeWidth(xAxis.axisLineWidth * d);
                canvas.drawLine(left, bottom, right, bottom, line);
            }
            if (xLabels) {
                text.setColor(xAxis.getTextColor());
                text.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < xAxis.labelCount; i++) {
                    float x = mapX(xAxis.getLabelValue(i), left, right);
                    canvas.drawText(xAxis.getFormattedLabel(i), x, bottom + 4 * d + text.getTextSize(), text);
                }
            }
        }

        if (axisLeft.isEnabled()) {
            if (axisLeft.drawGridLines) {
                line.setColor(axisLeft.gridColor);
                line.setStrokeWidth(axisLeft.gridLineWidth * d);
                line.setPathEffect(axisLeft.getGridDashEffect(d));
                for (int i = 0; i < axisLeft.labelCount; i++) {
                    float y = mapY(axisLeft.getLabelValue(i), top, bottom);
                    canvas.drawLine(left, y, right, y, line);
                }
                line.setPathEffect(null);
            }
            if (axisLeft.drawZeroLine) {
                line.setColor(axisLeft.zeroLineColor);
                line.setStrokeWidth(axisLeft.zeroLineWidth * d);
                float y = mapY(0, top, bottom);
                canvas.drawLine(left, y, right, y, line);
            }
            if (axisLeft.drawAxisLine) {
                line.setColor(axisLeft.axisLineColor);
                line.setStrokeWidth(axisLeft.axisLineWidth * d);
                canvas.drawLine(left, top, left, bottom, line);
            }
            if (yLabels) {
                text.setColor(axisLeft.getTextColor());
                text.setTextAlign(Paint.Align.RIGHT);
                for (int i = 0; i < axisLeft.labelCount; i++) {
                    float y = mapY(axisLeft.getLabelValue(i), top, bottom);
                    canvas.drawText(axisLeft.getFormattedLabel(i), left - 4 * d, y + halfText, text);
                }
            }
        }

        if (data == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = mapX(e.getX(), left, right);
                float y = mapY(e.getY(), top, bottom);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            line.setColor(set.getColor());
            line.setStrokeWidth(set.getLineWidth() * d);
            // Only the path of each set is drawn. With default settings, MPAndroidChart also draws
            // a circle at each entry and its value, and neither appears in this stub.
            canvas.drawPath(path, line);
        }
        canvas.restore();
    }

    private float mapX(float value, float left, float right) {
        return left + (value - xAxis.axisMinimum) / (xAxis.axisMaximum - xAxis.axisMinimum) * (right - left);
    }

    private float mapY(float value, float top, float bottom) {
        return bottom - (value - axisLeft.axisMinimum) / (axisLeft.axisMaximum - axisLeft.axisMinimum) * (bottom - top);
    }
}
