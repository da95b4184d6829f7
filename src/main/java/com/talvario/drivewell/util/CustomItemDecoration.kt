package com.talvario.drivewell.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import androidx.core.content.ContextCompat

/**
 * Custom ItemDecoration drawing a divider below each item; the divider is indented by
 * [dividerPaddingLeft] for every item but the last one
 *
 * @param dividerPaddingLeft  Padding Left for divider
 */
class CustomItemDecoration(context: Context, private val dividerPaddingLeft: Int): RecyclerView.ItemDecoration() {
    /**
     * Must resolve to a drawable; onDrawOver dereferences it with !! for every child.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider) // divider

    /**
     * Drawn over the children, so the divider paints on top of any item content below a child's
     * bottom margin.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        var top: Int
        var bottom: Int

        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Get divider top and bottom positions
            top = child.bottom + params.bottomMargin
            bottom = top + divider!!.intrinsicHeight

            if (parent.getChildAdapterPosition(child) != state.itemCount - 1) { // If it is not the last item in list
                // The indent is measured from the RecyclerView's own left edge, so it does not add
                // parent.paddingLeft.
                divider.setBounds(dividerPaddingLeft, top, right, bottom)
                divider.draw(c)
            } else {    // If last item in list
                // The child's adapter position is compared with the item count, so this is the
                // adapter's last item, not merely the last visible child.
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
