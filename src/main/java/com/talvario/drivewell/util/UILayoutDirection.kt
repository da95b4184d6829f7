/*
 * Reports right-to-left layout only when the default locale is right-to-left, the resource flag
 * allows it, and the default language is Arabic.
 */
package com.talvario.drivewell.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.talvario.drivewell.R
import java.util.Locale

class UILayoutDirection {

    companion object {
        @JvmStatic
        fun isRTL(context: Context) =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL &&
                context.resources.getBoolean(R.bool.isRTLSupported) &&
                Locale.getDefault().language == "ar"
    }

}
