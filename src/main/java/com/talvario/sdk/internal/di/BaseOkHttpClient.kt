package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/**
 * Marks the SDK's base OkHttp client, from which the other clients are built.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseOkHttpClient
