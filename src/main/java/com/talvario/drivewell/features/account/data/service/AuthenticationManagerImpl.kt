package com.talvario.drivewell.features.account.data.service

import com.talvario.drivewell.common.di.qualifier.SharingScope
import com.talvario.drivewell.features.account.data.model.AuthState
import com.talvario.sdk.CLog
import com.talvario.sdk.UserManager
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class AuthenticationManagerImpl(
    @SharingScope private val scope: CoroutineScope,
    private val userManager: Lazy<UserManager>
) : AuthenticationManager {

    companion object{
        private const val TAG = "AuthenticationManagerImpl"
    }

    /**
     * The subscription starts with the first collector (the app services, which run after Sdk.init:
     * the user manager needs it) and is shared from then on; each new collector first gets the
     * latest state.
     */
    override val authState: Flow<AuthState> =
        callbackFlow {
            var disposable: Disposable? = null

            userManager.get().subscribe(object : Observer<Long> {
                override fun onComplete() {
                    // N.B. If this ends, user will _not_ get updates...
                    // could rebuild existing flow
                    disposable?.dispose()
                }

                override fun onError(e: Throwable) {
                    CLog.e("AuthenticationManager", e.message, e)
                }

                override fun onNext(shortUserId: Long) {
                    // Each id is sent on the callback thread, so states keep their order.
                    run {
                        // Any id of zero or below counts as logged out.
                        val newState = if (shortUserId > 0) AuthState.LoggedIn(shortUserId) else AuthState.LoggedOut

                        // Sending fails once the channel is closed; this is logged instead of
                        // throwing.
                        trySendBlocking(newState).exceptionOrNull()?.let { ex ->
                            CLog.e(TAG, "authState: ", ex)
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
            })

            // With eager sharing this runs only when the sharing scope is cancelled.
            awaitClose {
                disposable?.dispose()
            }

        }
            .shareIn(scope, SharingStarted.Lazily, 1)
}
