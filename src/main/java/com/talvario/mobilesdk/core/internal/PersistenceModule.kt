/*
 * Supplies two private SharedPreferences files under separate qualifiers and binds four interfaces
 * to their storage and migration implementations. Only the @RuntimeTagAnnotation preferences are
 * scoped to the singleton component.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import android.content.SharedPreferences
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class PersistenceModule {

    companion object {
        @RuntimeTagAnnotation
        @Provides
        @Singleton
        fun provideSdkPreferences(
            @ApplicationContext context: Context
        ): SharedPreferences = context.getSharedPreferences(
            "cmt_sdk_persisted", Context.MODE_PRIVATE
        )

        @RuntimeAnnotation
        @Provides
        fun provideLegacyPreferences(
            @ApplicationContext context: Context
        ): SharedPreferences = context.getSharedPreferences(
            "CMT_prefs", Context.MODE_PRIVATE
        )
    }

    @Binds
    abstract fun bindKeyValueStore(impl: ContextDatabaseManager): KeyValueStore

    @Binds
    abstract fun bindSuspendWorker(impl: DeviceIdMigrator): SuspendWorker

    @Binds
    abstract fun bindFlagProvider(impl: LegacySessionMigrator): FlagProvider

    @Binds
    abstract fun bindSuspendableTask(impl: SessionMigrator): SuspendableTask

}
