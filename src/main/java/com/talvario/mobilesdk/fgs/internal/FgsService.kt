/*
 * Foreground service whose lifecycle passes work to the FGS component through
 * FgsComponentAccessor.whenInitialized, so calls made before the component exists wait for it.
 * Each start command cancels any pending process exit and promotes the service to the foreground,
 * reporting success or failure to the internal manager. Destruction stops the foreground state,
 * reports it, and schedules a process exit when the effective configuration asks for it.
 */
package com.talvario.mobilesdk.fgs.internal

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.getAutoExitProcess

internal class FgsService : Service() {

    private val log = logger("FGS.FgsService")

    override fun onCreate() {
        log.i("onCreate")
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        // The stack trace of a fresh Throwable records which call path led to destruction.
        log.i("onDestroy", mapOf("from" to Log.getStackTraceString(Throwable())))
        super.onDestroy()
        FgsComponentAccessor.whenInitialized { cmtSdk ->
            cmtSdk.internalNotificationManager().requestStopForeground(this)
            cmtSdk.fgsManagerInternal().onServiceDestroyed()

            if (cmtSdk.syncSdkConfiguration().effectiveConfig.value.getAutoExitProcess()) {
                cmtSdk.delayedExit().scheduleExit()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log.i("onStartCommand")
        @Suppress("UseRequire")
        super.onStartCommand(intent, flags, startId)
        onAlive()
        // START_STICKY asks the system to recreate the service after its process is killed,
        // calling onStartCommand again, possibly with a null intent.
        return START_STICKY
    }

    private fun onAlive() {
        // stop pending autoexit job (if any) since we're starting FGS again
        log.i("onAlive")
        FgsComponentAccessor.whenInitialized { cmtSdk ->
            cmtSdk.delayedExit().cancelPendingExit()

            try {
                // request system to promote this service to the foreground
                cmtSdk.internalNotificationManager().requestStartForeground(this)
                cmtSdk.fgsManagerInternal().onServiceStarted()
            } catch (@Suppress(
                "TooGenericExceptionCaught",
                "SwallowedException"
            ) ex: Throwable) {
                // Any Throwable from the promotion is caught and handed to the manager rather than
                // crashing the service.
                log.e("startForeground failed", throwable = ex)
                cmtSdk.fgsManagerInternal().onServiceStartError(ex)
            }
        }
    }
}
