/*
 * Builds layout parameters copied from this dialog's window, with the width scaled by a fraction:
 * for example, 0.8 of 1080 gives 864.
 */
package com.talvario.drivewell.common.util

import android.app.Dialog
import android.view.WindowManager

fun Dialog.getLayoutParamsFor(percentage: Float): WindowManager.LayoutParams {
    val layoutParams = WindowManager.LayoutParams()
    layoutParams.copyFrom(window?.attributes)
    // If there is no owner activity, the copied width is kept.
    ownerActivity?.resolveWindowWidth()?.let { width ->
        layoutParams.width = (width * percentage).toInt()
    }
    return layoutParams
}
