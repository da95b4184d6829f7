package com.talvario.sdk.internal.di

import javax.inject.Qualifier

/**
 * Marks the OkHttpClient whose requests carry the user's session authentication.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthenticatedOkHttpClient
