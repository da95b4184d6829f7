package com.talvario.drivewell.common.di.qualifier

import javax.inject.Qualifier

/** Marks the ApiService for the /mobile/v3 endpoints. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class V3ApiServiceQ
