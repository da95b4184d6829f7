/*
 * Supplies an InstallIdDao by getting a UnencryptedCoreDatabase from the injected provider and
 * calling its installIdDao(). get() and the installIdDao property both route through
 * fetchInstallIdDao. Each access asks the provider again, because this class stores no DAO.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class DatabaseInstallIdDaoProvider(
  private val databaseProvider: Provider<UnencryptedCoreDatabase>,
) : Factory<InstallIdDao> {
  override fun get(): InstallIdDao = fetchInstallIdDao(databaseProvider.get())

  val installIdDao: InstallIdDao
    get() = fetchInstallIdDao(databaseProvider.get())

  companion object {
    @JvmStatic
    fun fromProvider(databaseProvider: Provider<UnencryptedCoreDatabase>): DatabaseInstallIdDaoProvider =
      DatabaseInstallIdDaoProvider(databaseProvider)

    // checkNotNullFromProvides throws if installIdDao() returns null, so callers never receive
    // null.
    @JvmStatic
    fun fetchInstallIdDao(database: UnencryptedCoreDatabase): InstallIdDao =
      Preconditions.checkNotNullFromProvides(database.installIdDao())
  }
}
