package com.talvario.sdk

import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.CoreProfile

object UserManagerHelper {
    const val TAG = "UserManagerHelper"

    /**
     * Activate the session from the response and store its profile
     */
    @JvmStatic
    fun setSessionAndProfile(response: AuthPinResponse<CoreProfile>) {
        // Activates the session first, then stores the profile, both through the SDK component.
        SdkComponentImpl.instance.run {
            sessionActivatorHelper.activateSession(response.sessionId, response.userID, response.profile.shortUserId)
            profileSetter.set(response.profile)
        }
    }
}
