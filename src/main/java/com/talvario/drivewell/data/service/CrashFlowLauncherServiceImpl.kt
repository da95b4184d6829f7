package com.talvario.drivewell.data.service

import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.features.account.data.service.AppService
import com.talvario.drivewell.features.account.data.service.AuthenticationManager
import com.talvario.drivewell.features.account.util.isLoggedIn
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.ui.shared.route.CrashRouteFactory
import com.talvario.drivewell.util.restartFrom
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import dagger.Lazy
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * A service that listens to the crash flow states and launches the appropriate crash destination.
 */
class CrashFlowLauncherServiceImpl(
    private val authManager: Lazy<AuthenticationManager>,
    private val crashFlowManager: Lazy<CrashFlowManager>,
    private val navigator: Navigator,
    private val configProvider: ConfigProvider<CrashAssistConfig>,
    private val crashRouteFactory: CrashRouteFactory,
) : AppService {

    override suspend fun run() {
        // Both logged-in and logged-out values pass, so logging out replaces the earlier emission
        // that combine holds.
        val loggedInEnabled = authManager.get().isLoggedIn().distinctUntilChanged()
        val configEnabled =
            configProvider.config.distinctUntilChanged()
        // Null passes, so clearing the active crash replaces the last crash that combine holds.
        val activeCrash =
            crashFlowManager.get().getActiveCrash().map { it as? Crash }.distinctUntilChanged()

        // Nothing is emitted until all three inputs have emitted once. After that, any input
        // change re-emits with the latest values, and a null route leaves navigation untouched.
        combine(loggedInEnabled, configEnabled, activeCrash) { loggedIn, assistConfig, crash ->
            if (loggedIn && assistConfig.enabled == true && crash != null) crash to assistConfig else null
        }.filterNotNull().collect { (crash, assistConfig) ->
            crashRouteFactory.create(crash, assistConfig)?.let { route ->
                navigator.restartFrom(route)
            }
        }
    }
}
