package com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider;

import kotlinx.coroutines.flow.Flow;

/**
 * Gives the SDK's features access to the ids of the current session.
 */
public interface CmtIdProvider {
    /**
     * Provides a flow of the session info; it emits null while no session exists.
     */
    Flow<CmtSessionInfo> getSessionInfo();

    /**
     * @return the given session info, which must be present; throws when there is none
     */
    CmtSessionInfo requireSessionInfo(CmtSessionInfo sessionInfo);
}
