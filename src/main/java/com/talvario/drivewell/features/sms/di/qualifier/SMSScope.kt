package com.talvario.drivewell.features.sms.di.qualifier

import javax.inject.Qualifier

/** Marks the CoroutineScope that SMS sending runs in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SMSScope
