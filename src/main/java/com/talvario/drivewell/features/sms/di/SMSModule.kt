package com.talvario.drivewell.features.sms.di

import android.content.Context
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.features.sms.di.qualifier.SMSScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** Provides the SMS retriever client and the scope SMS retrieval runs in. */
@Module
@InstallIn(SingletonComponent::class)
abstract class SMSModule {

    companion object {
        @Provides
        @SMSScope
        fun provideSMSScope(dispatcherProvider: DispatcherProvider): CoroutineScope =
            CoroutineScope(SupervisorJob() + dispatcherProvider.io + CoroutineName("SMSScope"))

        @Provides
        fun provideSmsRetrieverClient(@ApplicationContext context: Context): SmsRetrieverClient =
            SmsRetriever.getClient(context)
    }
}
