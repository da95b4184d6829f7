/*
 * Accessibility delegate for a ViewPager that reports it as scrollable only when its adapter has
 * more than one page. Forward and backward scroll actions are exposed according to
 * canScrollHorizontally, and performing them moves the current item by one page.
 */
package androidx.viewpager.widget;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class g_2 extends viewcompat.AccessibilityDelegateCompat {

    public final ViewPager d;

    public g_2(ViewPager viewPager) {
        this.d = viewPager;
    }

    @Override // viewcompat.AccessibilityDelegateCompat
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        boolean z;
        // The base delegate fills the common event fields before the class name and scroll state
        // are set here.
        super.c(view, accessibilityEvent);
        accessibilityEvent.setClassName(ViewPager.class.getName());
        ViewPager viewPager = this.d;
        a_2 adapter = viewPager.mAdapter;
        if (adapter == null || adapter.getCount() <= 1) {
            z = false;
        } else {
            z = true;
        }
        accessibilityEvent.setScrollable(z);
        // 4096 is TYPE_VIEW_SCROLLED; its range covers just the current page, so page 2 of 5 gives
        // item count 5 and from and to index 2.
        if (accessibilityEvent.getEventType() == 4096) {
            a_2 currentAdapter = viewPager.mAdapter;
            if (currentAdapter != null) {
                accessibilityEvent.setItemCount(currentAdapter.getCount());
                accessibilityEvent.setFromIndex(viewPager.mCurItem);
                accessibilityEvent.setToIndex(viewPager.mCurItem);
                return;
            }
            return;
        }
        return;
    }

    @Override // viewcompat.AccessibilityDelegateCompat
    public final void d(View view, accessibility.AccessibilityNodeInfoCompat info) {
        a_4.onInitializeAccessibilityNodeInfo(view, info.a);
        info.h(ViewPager.class.getName());
        ViewPager viewPager = this.d;
        a_2 adapter = viewPager.mAdapter;
        boolean z = false;
        if (adapter != null && adapter.getCount() > 1) {
            z = true;
        }
        info.k(z);
        // 4096 and 8192 are the scroll-forward and scroll-backward actions, offered only in
        // directions the pager can still move.
        if (viewPager.canScrollHorizontally(1)) {
            info.a(4096);
        }
        if (viewPager.canScrollHorizontally(-1)) {
            info.a(8192);
        }
    }

    @Override // viewcompat.AccessibilityDelegateCompat
    public final boolean g(View view, int action, Bundle bundle) {
        // An action handled by the base delegate takes priority; only unhandled actions reach the
        // paging logic.
        if (super.g(view, action, bundle)) {
            return true;
        }
        ViewPager viewPager = this.d;
        if (action != 4096) {
            if (action != 8192 || !viewPager.canScrollHorizontally(-1)) {
                return false;
            }
            // Backward moves one page, for example from item 3 to item 2, and reports true; any
            // other action returns false.
            viewPager.setCurrentItem(viewPager.mCurItem - 1);
            return true;
        } else if (!viewPager.canScrollHorizontally(1)) {
            return false;
        } else {
            viewPager.setCurrentItem(viewPager.mCurItem + 1);
            return true;
        }
    }
}
