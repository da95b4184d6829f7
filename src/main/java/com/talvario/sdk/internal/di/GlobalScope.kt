package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/**
 * Marks the process-wide CoroutineScope that outlives any one component user.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GlobalScope
