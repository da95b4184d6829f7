package com.talvario.sdk.internal.user

import kotlinx.coroutines.CoroutineScope

/**
 * Broadcasts the signed-in user's short id whenever the authentication state changes it.
 */
interface OneCmtAuthStateChangeNotifier {
    fun runIn(scope: CoroutineScope)
}
