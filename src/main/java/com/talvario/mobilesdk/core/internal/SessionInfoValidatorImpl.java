/*
 * Returns the given session info unchanged when present, and throws NotAuthenticatedError when it
 * is null.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtSessionInfo;

public final class SessionInfoValidatorImpl implements SessionInfoValidator {
    @Override
    public final CmtSessionInfo requireSessionInfo(CmtSessionInfo sessionInfo) {
        if (sessionInfo == null) {
            // sneakyThrow throws before returning, so this throw keyword is never reached; it only
            // tells the compiler that the branch ends.
            throw sneakyThrow(new NotAuthenticatedError());
        }
        return sessionInfo;
    }

    // Throws the given throwable without declaring it, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
