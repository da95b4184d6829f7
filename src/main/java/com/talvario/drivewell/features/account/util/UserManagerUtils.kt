/*
 * Bridges the SDK's RxJava and callback profile sources and the authentication state into Kotlin
 * Flows, and runs caller-supplied suspend callbacks on login and logout. Both profileAsFlow
 * variants are built with callbackFlow, push each result with trySendBlocking and stay open until
 * the collector cancels. The auth helpers collect authState with collectLatest, so each call
 * suspends for as long as that flow keeps running.
 */
package com.talvario.drivewell.features.account.util

import com.talvario.drivewell.features.account.data.model.AuthState
import com.talvario.drivewell.features.account.data.service.AuthenticationManager
import com.talvario.sdk.AccountManager
import com.talvario.sdk.CLog
import com.talvario.sdk.UserManager
import com.talvario.sdk.types.Callback
import com.talvario.sdk.types.Profile
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

fun AuthenticationManager.isLoggedIn(): Flow<Boolean> {
    // Maps every authState emission, so true comes only from AuthState.LoggedIn and every other
    // state gives false.
    return this.authState.map { it is AuthState.LoggedIn }
}

fun UserManager.profileAsFlow(): Flow<Profile?> = callbackFlow {
    var disposable: Disposable? = null

    getProfile<Profile>(Profile::class.java, object : Observer<Profile> {
        override fun onComplete() {
            disposable?.dispose()
        }

        override fun onError(e: Throwable) {
            CLog.e("ProfileManager", e.message, e)
            // Errors are reported downstream as a null profile
            trySendBlocking(null)
        }

        override fun onNext(profile: Profile) {
            trySendBlocking(profile)
        }

        override fun onSubscribe(d: Disposable) {
            // Kept so that onComplete and the awaitClose block can dispose of the Rx subscription.
            disposable = d
        }
    })

    awaitClose { disposable?.dispose() }
}

// Helper function to execute callbacks when auth state changes
suspend fun AuthenticationManager.runOnAuthStateChange(
    loggedIn: (suspend () -> Unit)? = null,
    loggedOut: (suspend () -> Unit)? = null
) {
    // collectLatest cancels a callback still running when a new state arrives, so a slow loggedIn
    // block can be cut off by a logout.
    this.isLoggedIn().collectLatest { isLoggedIn ->
        if (isLoggedIn) {
            loggedIn?.invoke()
        } else {
            loggedOut?.invoke()
        }
    }
}

// Helper function to execute callbacks when auth state changes and pass the short user id
suspend fun AuthenticationManager.runOnAuthStateChangeWithData(
    loggedIn: (suspend (Long) -> Unit)? = null,
    loggedOut: (suspend () -> Unit)? = null
) {
    this.authState.collectLatest { authState ->
        if (authState is AuthState.LoggedIn) {
            loggedIn?.invoke(authState.shortUserId)
        } else {
            loggedOut?.invoke()
        }
    }
}

fun UserManager.userIDAsString(): String = this.userID.toString()

fun AccountManager.profileAsFlow(): Flow<Profile?> = callbackFlow {
    // loadProfile is started on the main dispatcher; the catch only covers exceptions thrown
    // synchronously by this call.
    withContext(Dispatchers.Main) {
        try {
            this@profileAsFlow.loadProfile(object : Callback<Profile>() { override fun post(profile: Profile?) {
                trySendBlocking(profile)
            } })
        } catch (e: Exception) {
            // Handle any exceptions that might occur during profile loading
            CLog.e("UserManagerUtils", "profileAsFlow: ", e)
            this@callbackFlow.trySendBlocking(null)
        }
    }

    // No cleanup is registered here, so the flow simply stays open until the collector cancels.
    awaitClose()
}
