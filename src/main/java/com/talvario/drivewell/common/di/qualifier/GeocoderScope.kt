package com.talvario.drivewell.common.di.qualifier

import javax.inject.Qualifier

/** Marks the CoroutineScope that geocoding runs in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GeocoderScope
