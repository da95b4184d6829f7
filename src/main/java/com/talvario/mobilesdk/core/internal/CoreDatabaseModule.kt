/*
 * Opens two singleton databases, one through encryptedDatabase and one through
 * unencryptedDatabase, and hands out their DAOs. SessionTokenDao has two bindings: the one
 * qualified with @RuntimeAnnotation reads the unencrypted database directly, and the unqualified
 * one is EncryptingSessionTokenDao.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import com.talvario.mobilesdk.util.tminternal.database.encryptedDatabase
import com.talvario.mobilesdk.util.tminternal.database.unencryptedDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(value = [SingletonComponent::class])
internal object CoreDatabaseModule {

    /**
     * The qualifier keeps this binding apart from the unqualified SessionTokenDao from
     * provideRepository, so Dagger sees two distinct keys.
     */
    @RuntimeAnnotation
    @Provides
    @Singleton
    fun provideCoreRepository(
        database: UnencryptedCoreDatabase,
    ): SessionTokenDao {
        return database.sessionTokenDao()
    }

    /**
     * Without a scope, this runs on each injection, but it always draws from the single shared
     * unencrypted database.
     */
    @Provides
    fun provideDao(database: UnencryptedCoreDatabase): InstallIdDao {
        return database.installIdDao()
    }

    @Provides
    @Singleton
    fun provideCoreDatabase(context: Context): CoreDatabase {
        return encryptedDatabase(context, 
            CoreDatabase::class.java,
            "cmt_mobile_api_core.db",
            "DATABASE_PASSPHRASE".toByteArray()
        )
    }

    @Provides
    @Singleton
    fun provideUnencryptedDatabase(context: Context): UnencryptedCoreDatabase {
        return unencryptedDatabase(context, 
            UnencryptedCoreDatabase::class.java,
            "cmt_mobile_api_core_2.db",
            false,
            false
        )
    }

    /**
     * Returns its argument unchanged, and RepositoryProvider routes through this same method.
     */
    @Provides
    @Singleton
    fun provideRepository(impl: EncryptingSessionTokenDao): SessionTokenDao {
        return impl
    }
}
