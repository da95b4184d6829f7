package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher

/**
 * Refreshes the SDK configuration by refreshing the remote configuration repository.
 */
internal class SdkConfigurationRefresherImpl(
    private val remoteConfigurationRepository: AuthTokenSource,
) : SdkConfigurationRefresher {
    override suspend fun refresh() {
        remoteConfigurationRepository.refresh()
    }
}
