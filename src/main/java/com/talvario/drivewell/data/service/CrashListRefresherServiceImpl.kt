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
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Refreshes crashes on every resume, once the user is logged in and crash assist is enabled.
 */
class CrashListRefresherServiceImpl(
    private val authManager: AuthenticationManager,
    private val crashManager: CrashManager,
    private val configProvider: ConfigProvider<CrashAssistConfig>,
    @ApplicationLifecycle private val lifecycle: Lifecycle,
    private val dispatcherProvider: DispatcherProvider
) : AppService {
    override suspend fun run() {
        // combine waits until both filtered flows have emitted, so nothing is watched before login
        // and an enabled config.
        authManager.isLoggedIn().filter { it }.combine(configProvider.config.filter {
            it.enabled == true
        }) { loggedIn, config ->
            // Only the emission matters: it starts listening for resume events
        }.flatMapLatest {
            lifecycle.eventsAsFlowFiltered(dispatcherProvider.main, Lifecycle.Event.ON_RESUME)
        }.collect {
            CLog.i("CrashListRefresherDriver", "Refreshing crashes")
            crashManager.refreshCrashes()
        }
    }
}
