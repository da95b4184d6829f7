/*
 * Refreshes the crash list each time the application lifecycle resumes, but only while the user is
 * logged in and the crash-assist config is enabled. run combines the login flow with the config
 * flow, and flatMapLatest switches between ON_RESUME events delivered on the main dispatcher and
 * an empty flow. Each resume event is logged and triggers refreshCrashes on the crash manager.
 */
package com.talvario.drivewell.data.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.di.qualifier.ApplicationLifecycle
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.eventsAsFlowFiltered
import com.talvario.drivewell.features.account.data.service.AppService
import com.talvario.drivewell.features.account.data.service.AuthenticationManager
import com.talvario.drivewell.features.account.util.isLoggedIn
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class CrashListRefresherServiceImpl(
    private val authManager: AuthenticationManager,
    private val crashManager: CrashManager,
    private val configProvider: ConfigProvider<CrashAssistConfig>,
    @ApplicationLifecycle private val lifecycle: Lifecycle,
    private val dispatcherProvider: DispatcherProvider
) : AppService {
    /**
     * A config whose enabled value is null counts as disabled, because only an exact true passes
     * the check. run stays suspended for as long as the combined flows keep collecting.
     */
    override suspend fun run() {
        // Resume events are watched only while the user is logged in and the config is enabled;
        // a later logout or disable stops watching them.
        authManager.isLoggedIn().combine(configProvider.config) { loggedIn, config ->
            loggedIn && config.enabled == true
        }.flatMapLatest { enabled ->
            if (enabled) lifecycle.eventsAsFlowFiltered(dispatcherProvider.main, Lifecycle.Event.ON_RESUME) else emptyFlow()
        }.collect {
            CLog.i("CrashListRefresherDriver", "Refreshing crashes")
            // refreshCrashes is not a suspend function, so this collector does not suspend while
            // handling a resume event.
            crashManager.refreshCrashes()
        }
    }
}
