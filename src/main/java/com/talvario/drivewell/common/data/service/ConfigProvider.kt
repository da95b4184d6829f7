package com.talvario.drivewell.common.data.service

import kotlinx.coroutines.flow.Flow

/**
 * Gives one configuration of the mobile UI config (the part stored under [configKey]) as a flow,
 * refreshes it from the server on request and gives its current value at once.
 */
interface ConfigProvider<T> {
    val configKey: String
    val config: Flow<T>
    fun refreshConfig()
    fun getConfigSynchronous(): T
}
