/*
 * Reports a recorded process exit of this app's package as a ProcessExitDetail. It turns the
 * platform's numeric ApplicationExitInfo reason into a fixed text label.
 */
package app.sensor

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context

class ExitReasonProvider(
    private val context: Context,
    private val activityManager: ActivityManager,
    fallbackHandler: FallbackHandler
) : ProcessExitDetailProvider {
    override fun getConfig(): ProcessExitDetail? {
        val pkg = context.packageName
        // A pid of 0 and a maxNum of 0 ask for records of all processes with no limit on their
        // number. Every record is mapped, then only the first one is kept, and an empty history
        // yields null.
        return activityManager.getHistoricalProcessExitReasons(pkg, 0, 0).map {
            // Any reason code not listed here maps to UNKNOWN, including codes added in later
            // platform releases. A null description becomes an empty string.
            ProcessExitDetail(reason = when (it.reason) {
                ApplicationExitInfo.REASON_ANR -> "ANR"
                ApplicationExitInfo.REASON_CRASH -> "CRASH"
                ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH NATIVE"
                ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY DIED"
                ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE RESOURCE USE"
                ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT SELF"
                ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION FAILURE"
                ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW MEMORY"
                ApplicationExitInfo.REASON_OTHER -> "OTHER"
                ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION CHANGE"
                ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
                ApplicationExitInfo.REASON_USER_REQUESTED -> "USER REQUESTED"
                ApplicationExitInfo.REASON_USER_STOPPED -> "USER STOPPED"
                else -> "UNKNOWN"
            }, description = it.description ?: "", timestamp = it.timestamp)
        }.firstOrNull()
    }

}
