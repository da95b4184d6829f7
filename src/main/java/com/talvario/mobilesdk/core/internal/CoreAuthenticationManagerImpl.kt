/*
 * Connects the public authentication API to a remote auth service and a session store. Login,
 * register and PIN requests build a request from whichever identifier variant is given and call
 * the service. On success they publish the returned profile and save the resulting session.
 * Session changes come back out through a state stream that maps each session to LoggedIn or
 * LoggedOut. Server errors with known codes become specific auth errors, and any other ServerError
 * is rethrown unchanged; login, register and logout then suspend until the state shows the
 * expected outcome.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.AlreadyRegisteredError
import com.talvario.mobilesdk.core.api.auth.error.ExpiredPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidRegistrationTokenError
import com.talvario.mobilesdk.core.api.auth.error.InvalidUserIdentifierError
import com.talvario.mobilesdk.core.api.auth.error.TooManyRequestsError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState.LoggedIn
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState.LoggedOut
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier.AccountId
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier.Email
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier.PhoneNumber
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier.ShortUserId
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep1Request
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Request
import com.talvario.mobilesdk.core.internal.auth.service.model.RegisterRequest
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CoreAuthenticationManagerImpl(
    dispatchers: Dispatchers,
    scope: CoroutineScope,
    private val authenticationService: AuthApi,
    private val sessionManager: SessionManager,
    private val authUserProfileExposer: AuthUserProfileEmitter,
) : AuthenticationManager {

    // Session changes mapped to the public authentication state, shared from the given scope.
    override fun getState(): Flow<AuthenticationState> = stateFlow

    /**
     * Built lazily, so collection of the session flow starts on first access rather than at
     * construction. From then on SharingStarted.Eagerly keeps it running in the scope even with no
     * subscribers.
     */
    private val stateFlow: Flow<AuthenticationState> by lazy {
        // The null seed of stateIn lets the shared state exist before any session is known.
        // filterNotNull hides that seed so subscribers only receive a real state, and
        // distinctUntilChanged drops a state equal to the previous one.
        sessionManager.sessionFlow
            .map {
                // The when must stay exhaustive over session types. Adding the sessionId pair
                // replaces any sessionId already in extraFields: {"sessionId" to "old", "x" to
                // "1"} with session id "new" gives {"sessionId" to "new", "x" to "1"}.
                when (it) {
                    is ValidSession -> AuthenticationState.LoggedIn(
                        it.userId,
                        it.shortUserId,
                        it.extraFields + ("sessionId" to it.sessionId),
                    )
                    EmptyState          -> AuthenticationState.LoggedOut
                }
            }
            .distinctUntilChanged()
            .flowOn(dispatchers.default)
            .stateIn(scope, SharingStarted.Eagerly, null)
            .filterNotNull()
    }

    override suspend fun login(identifier: UserIdentifier, pin: String) {
        // Blank identifiers are rejected before any request is built, so no service call is made.
        if (!identifier.hasValue()) throw InvalidUserIdentifierError()

        try {
            // Each identifier variant fills exactly one identifier field, and the PIN is sent as
            // authCode.
            val request = when (identifier) {
                is PhoneNumber -> LoginStep2Request(mobile = identifier.phoneNumber, authCode = pin)
                is Email       -> LoginStep2Request(email = identifier.email, authCode = pin)
                is AccountId   -> LoginStep2Request(accountId = identifier.accountId, authCode = pin)
                is ShortUserId -> LoginStep2Request(shortUserId = identifier.shortUserId, authCode = pin)
            }
            val loginStep2 = authenticationService.loginStep2(request)
            // The profile is emitted before the session is saved, so profile listeners get it
            // before the state can switch to LoggedIn.
            authUserProfileExposer.emit(loginStep2.profile.toAuthUserProfile())
            sessionManager.saveSession(loginStep2.toAuthSession())
        } catch (error: ServerError) {
            // Codes 3, 4 and 5 become account-not-found, expired-PIN and invalid-PIN errors.
            // Missing details or any other code rethrows the original ServerError.
            throw when (error.details?.errorCode) {
                3    -> AccountNotFoundError()

                4    -> ExpiredPinError()

                5    -> InvalidPinError()

                else -> error
            }
        }

        // Returns only once the state stream reports LoggedIn, after the saved session has passed
        // through the mapping above.
        state.first { authState -> authState is LoggedIn }
    }

    override suspend fun logout() {
        sessionManager.clearSession()

        // Suspends until the cleared session has surfaced as LoggedOut.
        state.first { authState -> authState is LoggedOut }
    }

    override suspend fun refreshSessionId(refreshToken: String) {
        try {
            sessionManager.refreshSessionId(refreshToken)
        } catch (error: ServerError) {
            // Refresh failures reuse the PIN error types: code 4 becomes ExpiredPinError and code
            // 5 InvalidPinError. Unlike login, there is no wait on the state afterwards.
            throw when (error.details?.errorCode) {
                4    -> ExpiredPinError()

                5    -> InvalidPinError()

                else -> error
            }
        }
    }

    override suspend fun register(identifier: UserIdentifier, registrationToken: String) {
        if (!identifier.hasValue()) throw InvalidUserIdentifierError()

        try {
            // ShortUserId is refused with the IllegalStateException from error(). That is not a
            // ServerError, so it passes the catch unmapped.
            val request = when (identifier) {
                is PhoneNumber -> RegisterRequest(mobile = identifier.phoneNumber, registrationToken = registrationToken)
                is Email       -> RegisterRequest(email = identifier.email, registrationToken = registrationToken)
                is AccountId   -> RegisterRequest(accountId = identifier.accountId, registrationToken = registrationToken)

                is ShortUserId -> error("ShortUserId cannot be used to register")
            }
            val registered = authenticationService.register(request)
            authUserProfileExposer.emit(registered.profile.toAuthUserProfile())
            sessionManager.saveSession(registered.toAuthSession())
        } catch (error: ServerError) {
            // Codes 3, 1, 19 and 2 map to account-not-found, already-registered, invalid-token and
            // too-many-requests errors. Anything else rethrows unchanged.
            throw when (error.details?.errorCode) {
                3    -> AccountNotFoundError()

                1    -> AlreadyRegisteredError()

                19   -> InvalidRegistrationTokenError()

                2    -> TooManyRequestsError()

                else -> error
            }
        }

        state.first { authState -> authState is LoggedIn }
    }

    override suspend fun requestPin(identifier: UserIdentifier) {
        if (!identifier.hasValue()) throw InvalidUserIdentifierError()

        try {
            // As in register, ShortUserId fails with an IllegalStateException rather than a mapped
            // auth error.
            val request = when (identifier) {
                is PhoneNumber -> LoginStep1Request(mobile = identifier.phoneNumber)
                is Email       -> LoginStep1Request(email = identifier.email)
                is AccountId   -> LoginStep1Request(accountId = identifier.accountId)

                is ShortUserId -> error("ShortUserId cannot be used to request PIN")
            }

            // The response is ignored and no session is saved, so nothing changes in the state.
            // The PIN must still be passed to login afterwards.
            authenticationService.loginStep1(request)
        } catch (error: ServerError) {
            // Only codes 3 and 2 are translated here; PIN-related codes cannot arise before a PIN
            // exists.
            throw when (error.details?.errorCode) {
                3    -> AccountNotFoundError()

                2    -> TooManyRequestsError()

                else -> error
            }
        }
    }

}
