package com.talvario.mobilesdk.core.tminternal.profile;

import kotlinx.coroutines.flow.Flow;
public interface AuthUserProfileManager {
    /**
     * Exposes the profile as an Flow rather than a single value.
     */
    Flow getAuthUserProfile();
}
