// Stand-in for MPAndroidChart (the library is not served by the registry): only the members the app calls; it keeps the settings and draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

/** The bars of a bar chart with their shadow, border and highlight styling. */
public class BarDataSet extends DataSet<BarEntry> {
    private int mBarShadowColor = 0xFFD7D7D7;
    private int mBarBorderColor = 0xFF000000;
    private int mHighLightAlpha = 120;
    private int mHighLightColor = 0xFFBBAB73;
    private String[] mStackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarShadowColor(int color) {
        mBarShadowColor = color;
    }

    public void setBarBorderColor(int color) {
        mBarBorderColor = color;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }
}
