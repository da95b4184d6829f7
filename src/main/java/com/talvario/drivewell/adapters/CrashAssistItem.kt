/*
 * Holds one crash-assist row, resolving its label and optional section header strings once at
 * construction; a section resource id of 0 means no header.
 */
package com.talvario.drivewell.adapters

import android.content.Context

class CrashAssistItem(
    val context: Context,
    val tag: String?,
    textResId: Int,
    sectionResId: Int,
    var iconResId: Int
) {
    val text: String = context.resources.getString(textResId)
    val section: String?  =if (sectionResId != 0) context.getString(sectionResId) else null

}
