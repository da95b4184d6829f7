package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher

/**
 * Waits for [SessionInitializer] to create its component, then refreshes the SDK configuration
 * through the component's [SdkConfigurationRefresherImpl].
 */
internal class InitAwaitSdkConfigurationRefresher(
    private val initializer: SessionInitializer
) : SdkConfigurationRefresher {

    /**
     * Each call goes through createComponent first. The cast throws ClassCastException if the
     * component holds another SdkConfigurationRefresher type.
     */
    override suspend fun refresh() {
        val component = initializer.createComponent()
        (component.configurationRefresher as SdkConfigurationRefresherImpl).refresh()
    }

}
