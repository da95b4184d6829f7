package com.talvario.sdk.internal.datareset

import kotlinx.coroutines.CoroutineScope

/**
 * Clears the SDK's user data when the user logs out; watches the login state in the given scope.
 */
interface LogoutDataReset {
    fun runIn(scope: CoroutineScope)
}
