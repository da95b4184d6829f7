package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/**
 * Marks the SDK's own SharedPreferences (the Sp preferences file).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SpSharedPreferences
