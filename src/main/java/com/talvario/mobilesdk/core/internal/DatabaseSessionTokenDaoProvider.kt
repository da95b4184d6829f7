/*
 * Supplies a SessionTokenDao by getting a UnencryptedCoreDatabase from the injected provider and
 * calling its sessionTokenDao(). get() and the sessionTokenDao property both route through
 * fetchSessionTokenDao. Each access asks the provider again, because this class keeps no DAO.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class DatabaseSessionTokenDaoProvider(
  private val databaseProvider: Provider<UnencryptedCoreDatabase>,
) : Factory<SessionTokenDao> {
  override fun get(): SessionTokenDao = fetchSessionTokenDao(databaseProvider.get())

  val sessionTokenDao: SessionTokenDao
    get() = fetchSessionTokenDao(databaseProvider.get())

  companion object {
    @JvmStatic
    fun fromProvider(databaseProvider: Provider<UnencryptedCoreDatabase>): DatabaseSessionTokenDaoProvider =
      DatabaseSessionTokenDaoProvider(databaseProvider)

    // checkNotNullFromProvides throws if sessionTokenDao() returns null rather than passing null
    // on.
    @JvmStatic
    fun fetchSessionTokenDao(database: UnencryptedCoreDatabase): SessionTokenDao =
      Preconditions.checkNotNullFromProvides(database.sessionTokenDao())
  }
}
