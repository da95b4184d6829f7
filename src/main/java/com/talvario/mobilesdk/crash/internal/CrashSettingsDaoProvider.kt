/*
 * Factory that supplies a CrashSettingsDao from a CrashDatabase provider. provideCrashSettingsDao
 * gets the DAO through CrashModule.provideCrashSettingsDao and passes it through
 * checkNotNullFromProvides, which throws if the module returns null.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CrashSettingsDaoProvider(
    private val databaseProvider: Provider<CrashDatabase>
) : Factory<CrashSettingsDao> {
    public override fun get(): CrashSettingsDao = provideCrashSettingsDao(
        databaseProvider.get())

    public companion object {
        // Static entry point that only calls the constructor with the given database provider.
        @JvmStatic
        public fun create(databaseProvider: Provider<CrashDatabase>): CrashSettingsDaoProvider =
            CrashSettingsDaoProvider(databaseProvider)

        @JvmStatic
        public fun provideCrashSettingsDao(database: CrashDatabase): CrashSettingsDao =
            Preconditions.checkNotNullFromProvides(CrashModule.provideCrashSettingsDao(database))
    }
}
