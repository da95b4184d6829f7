package com.talvario.mobilesdk.core.tminternal.profile;

import kotlinx.coroutines.flow.h_2;

public interface AuthUserProfileManager {
    /**
     * Exposes the profile as an h_2 rather than a single value.
     */
    h_2 getAuthUserProfile();
}
