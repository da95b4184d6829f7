package com.talvario.sdk.internal.config

import javax.inject.Qualifier

/**
 * Marks the DataStore that holds the remote SDK configuration.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigDataStore
