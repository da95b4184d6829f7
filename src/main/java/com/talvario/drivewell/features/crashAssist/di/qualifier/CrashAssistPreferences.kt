package com.talvario.drivewell.features.crashAssist.di.qualifier

import javax.inject.Qualifier

/** Marks the DataStore that holds the crash-assist preferences. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CrashAssistPreferences
