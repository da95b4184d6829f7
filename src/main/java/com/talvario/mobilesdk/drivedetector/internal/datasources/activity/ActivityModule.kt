package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import javax.inject.Qualifier

internal object ActivityModule {
    /** Marks the activity wrapper that may fail, which the retrying wrapper wraps. */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FailingActivityWrapper

    /** Marks the retrying activity wrapper, which the permission-aware wrapper wraps. */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RetryingWrapper
}
