package com.talvario.drivewell.features.crashAssist.di.qualifier

import javax.inject.Qualifier

/** Marks the CoroutineScope that crash-assist work runs in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CrashAssistScope
