/*
 * Top-level helpers expose internal state to callers. One returns the current session ID from the
 * user manager's secrets provider. The other rotates the tick uploader through a callback that
 * only logs the outcome.
 */
package com.talvario.sdk

import android.content.Context

/**
 * A little helper allowing access of internal methods.
 */

fun getUserSessionId(context: Context): String? {
    return UserManager.get(context).secretsProvider.sessionId
}

fun tickUploaderRotate(context: Context) {
    val tickUploader = TickUploader.get(context)
    CLog.i("TickUploaderHelper", "tickUploaderRotate: start")
    tickUploader.rotate(
        object : TickUploadCallback() {
            override fun finished(failed: Boolean) {
                // Logs success as the inverse of failed, so failed=false prints success=true.
                CLog.i("TickUploaderHelper", "tickUploaderRotate: finished, success=${!failed}")
            }
        },
        true
    )
}
