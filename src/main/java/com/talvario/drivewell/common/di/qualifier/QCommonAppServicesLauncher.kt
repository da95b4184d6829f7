package com.talvario.drivewell.common.di.qualifier

import javax.inject.Qualifier

/** Marks the common AppServicesLauncher. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class QCommonAppServicesLauncher
