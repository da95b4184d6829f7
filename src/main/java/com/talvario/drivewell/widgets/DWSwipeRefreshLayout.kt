/*
 * Swipe-to-refresh layout, built from XML attributes, that gives its progress spinner the single
 * toolbar color on construction.
 */
package com.talvario.drivewell.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.talvario.drivewell.R

/**
 * SwipeRefreshLayout with DW style colors
 */
class DWSwipeRefreshLayout(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {
    init {
        // Later setColorSchemeResources calls replace this color.
        setColorSchemeResources(R.color.tool_bar)
    }
}
