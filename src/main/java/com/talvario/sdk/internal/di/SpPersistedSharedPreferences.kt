package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/**
 * Marks the SDK's persisted SharedPreferences (Sp.getPersisted), kept apart from
 * [SpSharedPreferences].
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SpPersistedSharedPreferences
