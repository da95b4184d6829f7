/*
 * Implements a Dagger Factory for the unqualified SessionTokenDao binding. get() pulls an
 * EncryptingSessionTokenDao from the provider and passes it through
 * CoreDatabaseModule.provideRepository, which returns it unchanged.
 */
package com.talvario.mobilesdk.core.internal

import javax.inject.Provider
import dagger.internal.Factory
internal class RepositoryProvider(
    private val provider: Provider<EncryptingSessionTokenDao>,
) : Factory<SessionTokenDao> {

    /**
     * Asks the provider on every call, so whether callers share an instance depends on that
     * provider.
     */
    override fun get(): SessionTokenDao = provideRepository(provider.get())

    public companion object {
        @JvmStatic
        public fun create(
            provider: Provider<EncryptingSessionTokenDao>,
        ): RepositoryProvider {
            return RepositoryProvider(provider)
        }

        @JvmStatic
        public fun provideRepository(impl: EncryptingSessionTokenDao): SessionTokenDao {
            return CoreDatabaseModule.provideRepository(impl)
        }
    }
}
