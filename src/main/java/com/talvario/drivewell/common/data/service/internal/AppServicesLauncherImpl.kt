/*
 * Starts every injected AppService concurrently by launching one coroutine per service in the
 * shared scope, so each service runs independently of the others. A failure in one service is
 * logged with that service's class name and is not rethrown.
 */
package com.talvario.drivewell.common.data.service.internal

import com.talvario.drivewell.common.data.service.AppServicesLauncher
import com.talvario.drivewell.common.di.qualifier.SharingScope
import com.talvario.drivewell.features.account.data.service.AppService
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AppServicesLauncherImpl(
    @SharingScope private val scope: CoroutineScope,
    private val services: Set<@JvmSuppressWildcards AppService>,
) : AppServicesLauncher {

    companion object {
        private const val TAG = "AppServicesLauncherImpl"
    }

    override fun runServices() {
        // launch returns at once, so runServices does not wait for any run() to finish.
        services.forEach { service ->
            scope.launch {
                try {
                    service.run()
                } catch (e: Exception) {
                    CLog.e(TAG, service::class.java.simpleName + ": ", e)
                }
            }
        }
    }
}
