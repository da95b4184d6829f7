package com.talvario.mobilesdk.fgs.internal

import javax.inject.Qualifier
import kotlinx.coroutines.CoroutineScope

/** Module for the foreground-service SDK's coroutine scope. */
internal abstract class FgsModule {

    /** Marks the process-wide scope that outlives any component. */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class GlobalScope

    companion object {
        @JvmName("provideGlobalScope\$fgs_impl_release")
        internal fun provideGlobalScope(): CoroutineScope = kotlinx.coroutines.GlobalScope
    }
}
