// Stand-in for MPAndroidChart (the library is not served by the registry): only the members the app calls; it keeps the settings and draws nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    protected float mTextSize = com.github.mikephil.charting.utils.Utils.convertDpToPixel(10f);

    /** The label text size in dp (kept in pixels). */
    public void setTextSize(float size) {
        mTextSize = com.github.mikephil.charting.utils.Utils.convertDpToPixel(size);
    }
}
