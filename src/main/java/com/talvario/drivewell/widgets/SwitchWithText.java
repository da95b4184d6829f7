package com.talvario.drivewell.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch that shows a label on each side of its track: the left label while unchecked, the
 * right label while checked.
 */
public class SwitchWithText extends SwitchCompat {
    public SwitchWithText(Context context) {
        this(context, null);
    }

    public SwitchWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowText(true);
    }

    public void setTextLeft(CharSequence text) {
        setTextOff(text);
        requestLayout();
    }

    public void setTextRight(CharSequence text) {
        setTextOn(text);
        requestLayout();
    }

    /** The drawable for the moving part of the switch. */
    public Drawable getDrawableSwitch() {
        return getThumbDrawable();
    }

    public void setDrawableSwitch(Drawable drawable) {
        setThumbDrawable(drawable);
    }
}
