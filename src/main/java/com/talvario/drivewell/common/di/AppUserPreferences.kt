package com.talvario.drivewell.common.di

import javax.inject.Qualifier

/** Marks the DataStore that holds the app's per-user preferences. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppUserPreferences
