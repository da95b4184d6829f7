package com.talvario.drivewell.common.di.qualifier

import javax.inject.Qualifier

/** Marks the application-wide CoroutineScope that shared flows and background work run in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SharingScope
