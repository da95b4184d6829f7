package com.talvario.mobilesdk.util.tminternal.di.qualifier

import javax.inject.Qualifier

/**
 * Marks the process-wide (global) coroutine scope.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Global
