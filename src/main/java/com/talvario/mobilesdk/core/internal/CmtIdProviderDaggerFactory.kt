/*
 * Dagger factory that turns an injected CmtIdProviderAdapter into the CmtIdProvider binding. Each
 * get() asks implProvider for an adapter and returns it unchanged, upcast to the interface. The
 * static create and provideIdProvider methods give generated code the same two steps without
 * needing an instance.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import dagger.internal.Factory
import javax.inject.Provider

/** Exposes the cross-feature [CmtIdProvider] backed by [CmtIdProviderAdapter]. */
internal class CmtIdProviderDaggerFactory(private val implProvider: Provider<CmtIdProviderAdapter>) : Factory<CmtIdProvider> {

    /**
     * Scoping follows implProvider, so a new adapter per call is possible if that provider isn't
     * scoped.
     */
    override fun get(): CmtIdProvider = provideIdProvider(implProvider.get())

    companion object {
        @JvmStatic
        fun create(implProvider: Provider<CmtIdProviderAdapter>): CmtIdProviderDaggerFactory =
            CmtIdProviderDaggerFactory(implProvider)

        @JvmStatic
        fun provideIdProvider(impl: CmtIdProviderAdapter): CmtIdProvider = impl
    }
}
