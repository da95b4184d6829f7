package com.talvario.drivewell.common.di.qualifier

import javax.inject.Qualifier

/** Marks the CoroutineScope that the navigator runs in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NavigatorScope
