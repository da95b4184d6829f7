package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/**
 * Marks the Gson that reads and writes the cached crash settings.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CrashSettingsGson
