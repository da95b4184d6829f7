package com.talvario.drivewell.app;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that jumps straight to a page chosen by a tab press (setCurrentItem(int), as the tab
 * strip calls it) instead of sliding through the pages in between. Swiping is unchanged.
 */
public class NoSwipeOnTabPressViewPager extends ViewPager {
    public NoSwipeOnTabPressViewPager(Context context) {
        super(context);
    }

    public NoSwipeOnTabPressViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
