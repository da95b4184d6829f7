/*
 * Turns three broadcast receiver components on or off together through the package manager, so the
 * platform stops or resumes delivering broadcasts to them, and logs each change.
 */
package com.talvario.sdk.internal.udd.dd

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.talvario.sdk.BgTripReceiver
import com.talvario.sdk.CLog
import com.talvario.sdk.cmsx.GmsReceiver
import com.talvario.sdk.cmsx.HmsReceiver
import com.talvario.sdk.types.Configuration
import kotlin.reflect.KClass

internal class DwDriveDetectionTriggersImpl(val context: Context, val config: Configuration): DwDriveDetectionTriggers {
    private val receivers = listOf(
        GmsReceiver::class,
        HmsReceiver::class,
        BgTripReceiver::class
    )

    /**
     * Any state other than enabled or disabled is logged as unknown but is still passed to the
     * package manager unchanged. DONT_KILL_APP keeps the running app process alive after the
     * change.
     */
    private fun setState(componentClass: KClass<*>, state: Int) {
        val stateString = when(state) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> "enabled"
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> "disabled"
            else -> "unknown"
        }
        CLog.i(TAG,"Setting ${componentClass.simpleName} to $stateString");
        // Catching every Throwable lets disable and enable go on to the remaining receivers when
        // one component fails.
        try {
            context.packageManager.setComponentEnabledSetting(
                ComponentName(context, componentClass.java),
                state,
                PackageManager.DONT_KILL_APP
            )
        } catch (e: Throwable) {
            CLog.e(TAG, "Failed to set ${componentClass.simpleName} to $stateString", e)
        }
    }
    override fun disable() {
        receivers.forEach { setState(it, PackageManager.COMPONENT_ENABLED_STATE_DISABLED)}
    }
    override fun enable() {
        receivers.forEach {setState(it, PackageManager.COMPONENT_ENABLED_STATE_ENABLED)}
    }
    companion object {
        const val TAG = "DwDriveDetectionTriggers"
    }
}
