/*
 * Exposes a CmtIdProviderAdapter as a CmtIdProvider by plain upcast, returning the same instance.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider

internal object CmtIdProviderFactory {
    fun asCmtIdProvider(impl: CmtIdProviderAdapter): CmtIdProvider = impl
}
