package com.talvario.mobilesdk.util.tminternal.di.qualifier

import javax.inject.Qualifier

/**
 * Marks the bindings of API instances wrapped with call logging.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Logged
