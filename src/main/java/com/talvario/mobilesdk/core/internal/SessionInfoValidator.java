/*
 * Declares a check that returns the given session info or fails when there is none.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtSessionInfo;

public interface SessionInfoValidator {
    CmtSessionInfo requireSessionInfo(CmtSessionInfo sessionInfo);
}
