package com.talvario.drivewell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes clicks as a whole: it is clickable and focusable, and shows the
 * theme's selectable-item background as its press feedback.
 */
public class ClickableLinearLayout extends LinearLayout {
    public ClickableLinearLayout(Context context) {
        this(context, null);
    }

    public ClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        TypedValue value = new TypedValue();
        if (getForeground() == null
                && context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                && value.resourceId != 0) {
            setForeground(context.getDrawable(value.resourceId));
        }
    }
}
