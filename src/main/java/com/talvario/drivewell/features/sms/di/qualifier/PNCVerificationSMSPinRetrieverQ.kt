package com.talvario.drivewell.features.sms.di.qualifier

import javax.inject.Qualifier

/** Marks the SMS PIN retriever used by phone number verification. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PNCVerificationSMSPinRetrieverQ
