package com.talvario.mobilesdk.core.internal

import ec.a_2
import pb.c_2

public class RepositoryProvider(
    private val provider: a_2<EncryptingSessionTokenDao>,
) : c_2<SessionTokenDao> {

    /**
     * There is no caching here. Every get() asks provider again, so any scoping comes from
     * provider.
     */
    override fun get(): SessionTokenDao = provideRepository(provider.get())

    public companion object {
        @JvmStatic
        public fun create(
            provider: a_2<EncryptingSessionTokenDao>,
        ): RepositoryProvider {
            return RepositoryProvider(provider)
        }

        @JvmStatic
        public fun provideRepository(impl: EncryptingSessionTokenDao): SessionTokenDao {
            // Delegates to the module, so this binding follows it.
            return CoreDatabaseModule.provideRepository(impl)
        }
    }
}
