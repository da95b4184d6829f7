/*
 * Delays session info until the session component is created. The flow that getSessionInfo returns
 * is built once and wraps a block that awaits createComponent and then reads the sessionInfo of
 * that component's cmtIdProvider.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtSessionInfo
import com.talvario.mobilesdk.util.tminternal.util.proxyFlow

/**
 * Decorator that awaits SDK initialization before delegating.
 */
internal class InitAwaitCmtIdProvider(
    private val initializer: SessionInitializer,
    private val sessionInfoRequirer: SessionInfoValidator,
) : CmtIdProvider {

    override fun getSessionInfo() = sessionInfoValue


    private val sessionInfoValue = proxyFlow {
        awaitDelegate().sessionInfo
    }

    /**
     * This method does not suspend, so it skips initialization and goes straight to the validator.
     */
    override fun requireSessionInfo(sessionInfo: CmtSessionInfo?): CmtSessionInfo {
        return sessionInfoRequirer.requireSessionInfo(sessionInfo)
    }

    private suspend fun awaitDelegate(): CmtIdProvider {
        return initializer.createComponent().cmtIdProvider
    }
}
