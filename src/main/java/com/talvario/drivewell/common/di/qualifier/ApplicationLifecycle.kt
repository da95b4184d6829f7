package com.talvario.drivewell.common.di.qualifier

import javax.inject.Qualifier

/** Marks the process Lifecycle (ProcessLifecycleOwner). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationLifecycle
