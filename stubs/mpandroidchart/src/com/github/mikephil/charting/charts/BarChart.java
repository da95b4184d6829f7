// Stand-in for MPAndroidChart's BarChart (the library is not served by the registry): a plain view, so layouts and view bindings that hold a bar chart inflate and bind; only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends BarLineChartBase {
    private BarData mData;
    private boolean mDrawGridBackground;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Tells the chart its data has changed; it is redrawn on the next invalidate. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Highlights the bar at x of the given data set, without calling the selection listener. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(new Highlight(x, Float.NaN), false);
    }
}
