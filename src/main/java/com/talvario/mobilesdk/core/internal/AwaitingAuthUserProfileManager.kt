/*
 * Lets callers take the auth user profile flow before the session component exists. The flow is
 * built once per instance, and its block fetches the real AuthUserProfileManager through
 * SessionInitializer.createComponent.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager
import com.talvario.mobilesdk.util.tminternal.util.proxyFlow

internal class AwaitingAuthUserProfileManager(private val initializer: SessionInitializer) :
    AuthUserProfileManager {
    private suspend fun delegate(): AuthUserProfileManager = initializer.createComponent().getAuthUserProfileManager()

    // Waits for initialization before subscribing to the delegate's flow
    override fun getAuthUserProfile() = authUserProfileValue

    /**
     * Built once, so every getAuthUserProfile call returns this same flow object.
     */
    private val authUserProfileValue = proxyFlow {
        delegate().authUserProfile
    }
}
