package com.talvario.drivewell.features.hardbrakingalert.data.repo

import android.content.Context
import com.talvario.drivewell.features.hardbrakingalert.data.local.HardBrakeDataStoreManager
import com.talvario.drivewell.util.AppAnalyticsLogger
import com.talvario.sdk.SdkComponentImpl

/**
 * The process-wide hard-brake alert: runIn() hands the SDK's hard-brake detector the notifier that
 * plays the audio alert for each hard brake. The SDK must be initialized first.
 */
class HardBrakeNotifications private constructor(private val notifier: HardBrakeNotifier) {

    fun runIn() {
        SdkComponentImpl.instance.hardBrakeDetector.setListener(notifier)
    }

    companion object {
        @Volatile
        private var instance: HardBrakeNotifications? = null

        @JvmStatic
        fun get(context: Context, appAnalyticsLogger: AppAnalyticsLogger): HardBrakeNotifications =
            instance ?: synchronized(this) {
                instance ?: run {
                    val appContext = context.applicationContext
                    HardBrakeNotifications(
                        HardBrakeNotifierImpl(
                            appAnalyticsLogger,
                            HardBrakeDataStoreManager.get(appContext),
                            appContext
                        )
                    ).also { instance = it }
                }
            }
    }
}
