/*
 * Gives view models the content resolver and the notification manager, both taken from the
 * application context so they hold no activity.
 */
package com.talvario.drivewell.common.di

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ViewModelComponent::class)
abstract class ContextModule {

    companion object {
        @Provides
        fun provideContentResolver(
            @ApplicationContext context: Context
        ): ContentResolver = context.contentResolver

        /**
         * The cast assumes the system service is present, and a null result would make the cast
         * throw.
         */
        @Provides
        fun provideNotificationManager(
            @ApplicationContext context: Context
        ): NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
    }
}
