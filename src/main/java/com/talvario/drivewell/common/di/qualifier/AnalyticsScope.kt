package com.talvario.drivewell.common.di.qualifier

import javax.inject.Qualifier

/** Marks the CoroutineScope that analytics events are sent in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsScope
