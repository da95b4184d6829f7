package com.talvario.mobilesdk.drivedetector.internal.util

import javax.inject.Qualifier
import kotlinx.coroutines.CoroutineScope

internal abstract class DdUtilModule {
    companion object {
        /** Work that must outlive every stage (e.g. following the configuration) runs here. */
        fun provideGlobalScope(): CoroutineScope = kotlinx.coroutines.GlobalScope
    }

    /** Marks the process-wide coroutine scope. */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class GlobalScope
}
