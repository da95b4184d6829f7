package com.talvario.drivewell.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * A view that shows which page of a {@link ViewPager} is current.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /** Follows the given pager. */
    void setViewPager(ViewPager view);

    /** Follows the given pager and moves it to the given page. */
    void setViewPager(ViewPager view, int initialPosition);

    /** Moves the pager, and so the indicator, to the given page. */
    void setCurrentItem(int item);

    /** A listener that also receives the pager's page changes. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /** Redraws after the pager's page count changed. */
    void notifyDataSetChanged();
}
