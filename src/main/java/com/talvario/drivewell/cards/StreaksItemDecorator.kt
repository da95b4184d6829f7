/*
 * Draws a divider between RecyclerView items using the theme's listDivider drawable.
 * getItemOffsets reserves room below each item in vertical mode or to its right otherwise, sized
 * by the drawable's intrinsic height or width. onDraw then paints the drawable into that room,
 * before the items themselves are drawn. If the theme has no listDivider, no space is reserved and
 * nothing is drawn.
 */
package com.talvario.drivewell.cards

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class StreaksItemDecorator(private val context: Context, orientation: Int) : RecyclerView.ItemDecoration() {

    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value is handled as horizontal.
     */
    private var mOrientation = 0

    private val attrs = intArrayOf(android.R.attr.listDivider)

    private val mBounds: Rect = Rect()

    var mDivider: Drawable? = null

    init {
        setOrientation(orientation)
    }

    private fun drawHorizontal(c: Canvas, recyclerView: RecyclerView) {
        // The save and restore pair keeps the padding clip from affecting later drawing on the
        // same canvas.
        c.save()
        val top: Int
        val bottom: Int
        // With clipToPadding on, dividers are confined to the padded area, so they are not painted
        // over the padding while items scroll through it.
        if (recyclerView.clipToPadding) {
            top = recyclerView.paddingTop
            bottom = recyclerView.height - recyclerView.paddingBottom
            c.clipRect(recyclerView.paddingLeft, top,
                    recyclerView.width - recyclerView.paddingRight, bottom)
        } else {
            top = 0
            bottom = recyclerView.height
        }
        val childCount = recyclerView.childCount
        // Loops over attached children, not adapter items, and stops one short, so the last
        // attached child gets no divider drawn.
        for (i in 0 until childCount - 1) {
            val child = recyclerView.getChildAt(i)
            recyclerView.layoutManager!!.getDecoratedBoundsWithMargins(child, mBounds)
            val right = mBounds.right + child.translationX.roundToInt()
            val left = right - mDivider!!.intrinsicWidth
            mDivider?.let {
                it.setBounds(left, top, right, bottom)
                it.draw(c)
            }
        }
        c.restore()
    }

    private fun drawVertical(c: Canvas, recyclerView: RecyclerView) {
        c.save()
        val left: Int
        val right: Int
        if (recyclerView.clipToPadding) {
            left = recyclerView.paddingLeft
            right = recyclerView.width - recyclerView.paddingRight
            c.clipRect(left, recyclerView.paddingTop, right,
                    recyclerView.height - recyclerView.paddingBottom)
        } else {
            left = 0
            right = recyclerView.width
        }
        val childCount = recyclerView.childCount
        for (i in 0 until childCount - 1) {
            val child = recyclerView.getChildAt(i)
            recyclerView.getDecoratedBoundsWithMargins(child, mBounds)
            // Example: intrinsic height 2, decorated bottom 100 and translationY 10.4 give bottom
            // 110 and top 108, so the divider moves with an animated child.
            val bottom = mBounds.bottom + child.translationY.roundToInt()
            val top = bottom - mDivider!!.intrinsicHeight
            mDivider?.let {
                it.setBounds(left, top, right, bottom)
                it.draw(c)
            }
        }
        c.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        // Without a drawable every offset is zero, matching onDraw, which then draws nothing.
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider!!.intrinsicHeight)
        } else {
            outRect.set(0, 0, mDivider!!.intrinsicWidth, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || mDivider == null) {
            return
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    fun setOrientation(orientation: Int) {

        // Each call re-reads listDivider from the context's theme, so it also replaces any
        // drawable assigned to mDivider directly.
        val a = context.obtainStyledAttributes(attrs)
        mDivider = a.getDrawable(0)
        if (mDivider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this " +
                    "DividerItemDecoration. Please set that attribute all call setDrawable()")
        }
        // recycle returns the TypedArray to its pool; it must not be read afterwards.
        a.recycle()
        mOrientation = orientation
    }
}
