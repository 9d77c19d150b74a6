// Stand-in for MPAndroidChart's BarChart (not served by the registry): the view that
// fragment_statistics names and StatisticsBinding casts. Only the members the app calls. It draws a
// plain bar per entry over its axes (labels from the axes' formatters), grows the bars in when
// animated, and a tap on a bar (or highlightValue) selects it and tells the listener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
    private static final int NO_DATA_COLOR = Color.rgb(247, 189, 51);
    private static final int GRID_BACKGROUND = Color.rgb(240, 240, 240);
    private static final int SHADOW_COLOR = Color.rgb(215, 215, 215);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * Kept but never drawn, whereas the library draws an enabled description in the chart's lower
     * right corner.
     */
    private Description description = new Description();
    private BarData data;
    /**
     * Empty by default, so an empty chart draws no text, whereas the library shows its own default
     * no-data message.
     */
    private String noDataText = "";
    private int noDataColor = NO_DATA_COLOR;
    private boolean valueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private OnChartValueSelectedListener selectedListener;
    private Highlight highlighted;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private float phaseX = 1f;
    private float phaseY = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final RectF bar = new RectF();
    private int entryCount;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float yStep;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }
    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
    }

    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataColor = color; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { valueAboveBar = enabled; }
    /** Values are drawn only while the chart holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }
    /** This chart never zooms, so zooming is off whatever is asked. */
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }

    /** The data changed: drawn afresh (the ranges are computed at each draw). */
    public void notifyDataSetChanged() { invalidate(); }

    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    /** Reveals the bars from left to right over the duration. */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        // The easing option is ignored here and in the two-argument animateY, and both run
        // linearly, whereas the library applies the chosen easing.
        animate(durationMillis, true);
    }

    /** Grows the bars from the axis over the duration. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (alongX) phaseX = (Float) animation.getAnimatedValue();
                else phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** Highlights the entry at x in the given data set and tells the listener, as the library does. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry entry = data == null ? null : data.getEntryForX(x, dataSetIndex);
        highlighted = entry == null ? null : new Highlight(x, entry.getY(), dataSetIndex);
        invalidate();
        if (selectedListener == null) {
            return;
        }
        if (highlighted == null) {
            selectedListener.onNothingSelected();
        } else {
            selectedListener.onValueSelected(entry, highlighted);
        }
    }

    /** A tap selects the bar under it, a tap beside the bars selects nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = xMin + (event.getX() - content.left) / content.width() * (xMax - xMin);
            float half = data.getBarWidth() / 2;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                IBarDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry entry = set.getEntryForIndex(i);
                    // Tapping the bar that is already highlighted selects it again and tells the
                    // listener again, whereas the library's tap on the highlighted value clears
                    // the highlight.
                    if (Math.abs(entry.getX() - x) <= half) {
                        highlightValue(entry.getX(), s);
                        return true;
                    }
                }
            }
            highlightValue(Float.NaN, -1);
        }
        return true;
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            if (data.getDataSetByIndex(s).getEntryCount() > 0) return true;
        }
        return false;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(dp(10));
        paint.setStyle(Paint.Style.FILL);
        if (!hasEntries()) {
            paint.setColor(noDataColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges();
        float line = paint.getFontSpacing();
        content.set(getPaddingLeft() + dp(8), getPaddingTop() + dp(8),
                getWidth() - getPaddingRight() - dp(8), getHeight() - getPaddingBottom() - dp(8));
        if (legend.isEnabled()) content.bottom -= line + dp(4);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float room = xLabelHeight(line);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) content.bottom -= room;
            else content.top += room;
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) content.left += widestYLabel(axisLeft) + dp(4);
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) content.right -= widestYLabel(axisRight) + dp(4);

        if (drawGridBackground) {
            paint.setColor(GRID_BACKGROUND);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawBars(canvas);
        drawXAxis(canvas, line);
        if (legend.isEnabled()) drawLegend(canvas, line);
    }

    private void computeRanges() {
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = 0f;
        float minY = 0f;
        entryCount = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                entryCount++;
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float half = data.getBarWidth() / 2;
        xMin = xAxis.isAxisMinimumSet() ? xAxis.getAxisMinimum() : minX - half;
        xMax = maxX + half;
        yMin = axisLeft.isAxisMinimumSet() ? axisLeft.getAxisMinimum() : minY;
        // the left axis's room above the highest bar, in percent of the range
        yMax = maxY > yMin ? maxY + (maxY - yMin) * axisLeft.getSpaceTop() / 100f : yMin + 1f;
        float raw = (yMax - yMin) / Math.max(1, axisLeft.getLabelCount() - 1);
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float digit = raw / magnitude;
        yStep = (digit <= 1 ? 1 : digit <= 2 ? 2 : digit <= 5 ? 5 : 10) * magnitude;
    }

    private float toX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float widestYLabel(YAxis axis) {
        float widest = 0f;
        for (float y = yMin; y <= yMax; y += yStep) widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(y)));
        return widest;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        float edge = left ? content.left : content.right;
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // Labels and grid lines start at yMin itself and rise by yStep, whereas the library starts
        // them at the first multiple of its interval.
        for (float value = yMin; value <= yMax; value += yStep) {
            float y = toY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (!axis.isDrawLabelsEnabled()) continue;
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getFormattedLabel(value), left ? edge - dp(4) : edge + dp(4), y + paint.getTextSize() / 3, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
    }

    private void drawBars(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            for (int i = 0; i < shown; i++) {
                Entry entry = set.getEntryForIndex(i);
                float base = Math.max(yMin, 0f);
                bar.set(toX(entry.getX() - half), toY(base + (entry.getY() - base) * phaseY), toX(entry.getX() + half), toY(base));
                if (bar.top > bar.bottom) bar.set(bar.left, bar.bottom, bar.right, bar.top);
                if (drawBarShadow) {
                    // The shadow colour is fixed, whereas the library takes each data set's bar
                    // shadow colour.
                    paint.setColor(SHADOW_COLOR);
                    canvas.drawRect(bar.left, content.top, bar.right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (highlighted != null && highlighted.getDataSetIndex() == s && highlighted.getX() == entry.getX()) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(bar, paint);
                }
                if (set.getBarBorderWidth() > 0f) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    // Borders are always black here, whereas the library uses the data set's bar
                    // border colour.
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(bar, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(0f);
                }
                if (set.isDrawValuesEnabled() && entryCount < maxVisibleValueCount) {
                    float textSize = paint.getTextSize();
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setColor(set.getValueTextColor());
                    paint.setTextAlign(Paint.Align.CENTER);
                    float at = valueAboveBar ? bar.top - dp(2) : bar.top + paint.getTextSize();
                    canvas.drawText(AxisBase.plain(entry.getY()), bar.centerX(), at, paint);
                    paint.setTextSize(textSize);
                }
            }
        }
    }

    /** The height the x labels take, turned by the axis's label angle. */
    private float xLabelHeight(float line) {
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        return line * (float) Math.abs(Math.cos(angle)) + widestXLabel() * (float) Math.abs(Math.sin(angle));
    }

    private float widestXLabel() {
        float step = Math.max(xAxis.getGranularity(), 1e-3f);
        float widest = 0f;
        for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) widest = Math.max(widest, paint.measureText(xAxis.getFormattedLabel(x)));
        return widest;
    }

    /** One label per step of the granularity, at most the axis's label count, thinned so that labels never overlap. */
    private void drawXAxis(Canvas canvas, float line) {
        if (!xAxis.isEnabled()) return;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? content.bottom : content.top;
        float step = Math.max(xAxis.getGranularity(), 1e-3f);
        float first = (float) Math.ceil(xMin / step) * step;
        float angle = xAxis.getLabelRotationAngle();
        // a turned label needs the room of its height along the axis, an upright one its width
        float across = angle == 0f ? widestXLabel() : line;
        float unit = toX(xMin + step) - toX(xMin);
        int labels = (int) Math.floor((xMax - first) / step) + 1;
        int every = Math.max(1, (int) Math.ceil((across + dp(4)) / unit));
        every = Math.max(every, (int) Math.ceil(labels / (float) Math.max(1, xAxis.getLabelCount())));
        paint.setTextAlign(Paint.Align.CENTER);
        int n = 0;
        for (float x = first; x <= xMax; x += step, n++) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(toX(x), content.top, toX(x), content.bottom, paint);
            }
            if (n % every != 0 || !xAxis.isDrawLabelsEnabled()) continue;
            paint.setColor(xAxis.getTextColor());
            String label = xAxis.getFormattedLabel(x);
            if (angle != 0f) {
                // turned about its end at the axis, reading away from it
                float y = bottom ? edge + dp(2) : edge - dp(2);
                canvas.save();
                canvas.rotate(bottom ? angle : -angle, toX(x), y);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, toX(x), y + paint.getTextSize() / 2, paint);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.restore();
                continue;
            }
            float half = paint.measureText(label) / 2;
            float at = Math.max(half, Math.min(getWidth() - half, toX(x)));
            canvas.drawText(label, at, bottom ? edge + line - dp(2) : edge - dp(4), paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
    }

    /** Each data set's colour and label, under the chart. */
    private void drawLegend(Canvas canvas, float line) {
        float x = content.left;
        float y = getHeight() - getPaddingBottom() - dp(8);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor(0));
            canvas.drawRect(x, y - paint.getTextSize(), x + paint.getTextSize(), y, paint);
            x += paint.getTextSize() + dp(4);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + dp(12);
        }
    }
}
