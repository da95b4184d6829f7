package com.talvario.drivewell.features.account.di.qualifier

import javax.inject.Qualifier

/** Marks the CoroutineScope that user-profile work runs in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserProfileScope
