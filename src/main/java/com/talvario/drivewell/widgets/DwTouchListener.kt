package com.talvario.drivewell.widgets

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * A custom onTouch listener that passes touches to the gesture detector and returns true for all touches
 */
open class DwTouchListener(private val gestureDetector: GestureDetector): View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        event?.let {
            gestureDetector.onTouchEvent(it)
        }
        // Always true, so every touch is consumed and the view's own onTouchEvent never runs.
        return true
    }
}
