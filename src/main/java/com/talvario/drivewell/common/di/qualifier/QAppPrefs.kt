package com.talvario.drivewell.common.di.qualifier

import javax.inject.Qualifier

/** Marks the app's SharedPreferences (AppPrefs). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class QAppPrefs
