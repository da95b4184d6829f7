/*
 * RecyclerView that, after each normal measure, hides every child not fully visible and narrows
 * its measured width to the extent of the children still visible. When it hides a child it
 * requests another layout, so the next pass measures with those children gone.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that hides partially visible children and shrinks its width to the remaining ones.
 */

public class RecyclerViewWholeChild extends RecyclerView {
    public RecyclerViewWholeChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the union of the decorated bounds, margins included, of the visible children and uses
     * only its horizontal extent. The measured height is kept. For example, children spanning 0 to
     * 100 and 100 to 200 give a width of 200.
     */
    private void setMeasuredDimensionFromChildren(int widthSpec, int heightSpec) {
        final int count = getChildCount();
        final Rect bounds = new Rect(0, 0, 0, 0);

        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                getDecoratedBoundsWithMargins(child, bounds);

                minX = bounds.left < minX ? bounds.left : minX;
                maxX = bounds.right > maxX ? bounds.right : maxX;

                minY = bounds.top < minY ? bounds.top : minY;
                maxY = bounds.bottom > maxY ? bounds.bottom : maxY;
            }
        }
        final int width = maxX - minX;

        setMeasuredDimension(width, getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        LayoutManager layoutManager = getLayoutManager();
        boolean hidChild = false;

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            // With both flags true, this is false for any child not completely inside the list
            // bounds, endpoints included, so partly clipped children are hidden.
            if (!layoutManager.isViewPartiallyVisible(child, true, true)) {
                Rect bounds = new Rect(0, 0, 0, 0);
                child.getGlobalVisibleRect(bounds);
                // Only counts children that actually change state, so a pass where everything is
                // already hidden does not request yet another layout.
                hidChild = hidChild || child.getVisibility() != View.GONE;
                child.setVisibility(View.GONE);
            }
        }

        // Replace the measured width with the extent of the visible children.
        setMeasuredDimensionFromChildren(widthSpec, heightSpec);

        // Triggers a fresh layout so the remaining children are placed without the ones just
        // hidden.
        if (hidChild) {
            requestLayout();
        }
    }
}
