package com.talvario.drivewell.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal layout manager that spreads its items uniformly over the available width
 */
class FixedWidthUniformSpreadLLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean =
        /* return false to avoid horizontal scrolling because all items share the available width */
        false

    override fun canScrollVertically(): Boolean {
        /* return false to avoid vertical scrolling because the list should be on single line */
        return false
    }

    /**
     * Overridden as this is called by the platform when items are measured into the viewPort
     * and when null LayoutParams are used during inflation (such as ViewStub)
     *
     *
     * The method used here is same as [RecyclerView.LayoutParams] but with calculated width.
     *
     * @return [RecyclerView.LayoutParams] with calculated width.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // All three creation paths go through calculateLayoutSize, so every item gets the same
        // share, however its params were produced.
        return calculateLayoutSize(super.generateDefaultLayoutParams())
    }

    /**
     * Overridden so that the LayoutParams passed through layout get the calculated width.
     *
     *
     * The method used here is same as [RecyclerView.LayoutParams] but with calculated width.
     *
     * @param layoutParams LayoutParam that has been passed through layout
     * @return [RecyclerView.LayoutParams] with calculated width.
     */
    override fun generateLayoutParams(layoutParams: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return calculateLayoutSize(super.generateLayoutParams(layoutParams))
    }

    /**
     * Overridden so that LayoutParams created from XML attributes get the calculated width.
     * See also [RecyclerView.LayoutManager.generateLayoutParams]
     *
     *
     * The method used here is same as [RecyclerView.LayoutParams] but with calculated width.
     *
     * @param context Context of the item view
     * @param attrs XML values from inflation
     * @return [RecyclerView.LayoutParams] with calculated width.
     */
    override fun generateLayoutParams(context: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        // The params are built directly from the XML attributes, and any width given there is then
        // replaced by the equal share.
        return calculateLayoutSize(RecyclerView.LayoutParams(context, attrs))
    }

    /**
     * Sets the width of the given
     * [RecyclerView.LayoutParams] to an equal share of the available width.
     *
     * @param params default [RecyclerView.LayoutParams].
     * @return [RecyclerView.LayoutParams] with calculated width as per item count.
     */
    private fun calculateLayoutSize(params: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        // With no items the division is skipped and the params keep their default width.
        if (itemCount != 0) {
            // Each item gets width / itemCount rounded, e.g. 1080px over 7 items gives 154px each,
            // leaving 2px unused. This uses the RecyclerView's width at the moment the params are
            // created.
            params.width = Math.round(width.toDouble() / itemCount).toInt()
        }
        return params
    }
}
