/*
 * Maps the process importance reported by the platform onto the SDK's own AppImportance values,
 * with no state kept between reads.
 */
package com.talvario.mobilesdk.appstate.internal.appimportance

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportanceInfo

/**
 * Reads this process's importance from [ActivityManager.getMyMemoryState] on every access.
 */
class AppImportanceInfoImpl : AppImportanceInfo {
    override val appImportance: AppImportance
        get() {
            // A new RunningAppProcessInfo on each read; getMyMemoryState fills its importance
            // field for the calling process, so nothing is cached.
            val info = RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // Matches exact constant values only: each listed constant has its own AppImportance,
            // and any other value, such as IMPORTANCE_GONE, falls to OTHER.
            return when (info.importance) {
                RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> AppImportance.FOREGROUND
                RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> AppImportance.FOREGROUND_SERVICE
                RunningAppProcessInfo.IMPORTANCE_VISIBLE -> AppImportance.VISIBLE
                RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE -> AppImportance.PERCEPTIBLE
                RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING -> AppImportance.TOP_SLEEPING
                RunningAppProcessInfo.IMPORTANCE_SERVICE -> AppImportance.SERVICE
                RunningAppProcessInfo.IMPORTANCE_CACHED -> AppImportance.CACHED
                else -> AppImportance.OTHER
            }
        }
}
