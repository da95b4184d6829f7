package com.talvario.sdk

import android.content.Context

/**
 * Lets callers attach a base context to a [CmtService].
 */
fun CmtService.doAttachBaseContext(context: Context) {
    // Compiles to a static Java method taking the CmtService first.
    attachContext(context)
}
