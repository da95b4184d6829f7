package com.talvario.drivewell.common.di.qualifier

import javax.inject.Qualifier

/** Marks the ApiService for the /api/v1 endpoints. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class V1ApiServiceQ
