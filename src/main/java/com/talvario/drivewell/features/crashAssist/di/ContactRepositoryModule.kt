/*
 * Hilt wiring for the crash-assist contact data layer, installed in the singleton component: the
 * two abstract bindings map the data-store manager and repository interfaces to their
 * implementations, one shared instance each, and the companion object supplies the ContentResolver
 * that those implementations can inject.
 */
package com.talvario.drivewell.features.crashAssist.di

import android.content.ContentResolver
import android.content.Context
import com.talvario.drivewell.features.crashAssist.data.local.ContactDataStoreManager
import com.talvario.drivewell.features.crashAssist.data.local.ContactDataStoreManagerImpl
import com.talvario.drivewell.features.crashAssist.data.repository.ContactRepository
import com.talvario.drivewell.features.crashAssist.data.repository.ContactRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ContactRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindContactDataStoreManager(manager: ContactDataStoreManagerImpl): ContactDataStoreManager

    @Binds
    @Singleton
    abstract fun bindsContactRepository(repository: ContactRepositoryImpl): ContactRepository

    companion object {
        /**
         * Unscoped, so it runs on each injection, but it always returns the application context's
         * resolver, not one tied to a screen.
         */
        @Provides
        fun provideContentResolver(
            @ApplicationContext context: Context
        ) : ContentResolver {
            return context.contentResolver
        }
    }
}
