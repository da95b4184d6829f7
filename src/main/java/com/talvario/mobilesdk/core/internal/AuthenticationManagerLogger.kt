/*
 * Wraps another AuthenticationManager so that its calls and state changes are logged with personal
 * data redacted before it reaches the ApiLogger. Each suspend method passes a call name to
 * slogged, along with a map of redacted arguments where it takes any, and runs the matching
 * delegate call inside that block. The state stream is wrapped once with logged and shared in the
 * supplied scope, so logging and formatting run per upstream emission rather than per collector.
 * redactIdentifier and redactState build redacted copies of values, and their toString output is
 * what gets logged.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.tminternal.apilog.ApiLogger
import com.talvario.mobilesdk.core.tminternal.apilog.logged
import com.talvario.mobilesdk.core.tminternal.apilog.slogged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

public class AuthenticationManagerLogger(
    private val delegate: AuthenticationManager,
    private val apiLogger: ApiLogger,
    private val piiRedacter: PiiRedactor,
    scope: CoroutineScope
) : AuthenticationManager {

    /**
     * Declared above stateFlow because properties initialize in declaration order; placed below
     * it, this would still be null when stateFlow's initializer hands it to logged.
     */
    private val stateMapper: (AuthenticationState) -> String = {
        redactState(it)
    }

    override fun getState(): Flow<AuthenticationState> = stateFlow

    /**
     * SharingStarted.Eagerly starts collecting delegate.state as soon as this object is built, and
     * replay = 1 gives each new collector the latest state at once.
     */
    private val stateFlow: Flow<AuthenticationState> =
        delegate.state.logged(
            logger = apiLogger,
            name = "state",
            valueFormatter = stateMapper,
        ).shareIn(
            scope,
            SharingStarted.Eagerly,
            replay = 1,
        )

    override suspend fun login(
        userIdentifier: UserIdentifier,
        pin: String
    ): Unit = slogged(
        apiLogger,
        name = "login",
        args = mapOf(
            "userIdentifier" to redactIdentifier(userIdentifier),
            "pin" to pin.redactPin(piiRedacter),
        ),
    ) {
        // Runs as the block handed to slogged, after the redacted argument map above has already
        // been built.
        delegate.login(userIdentifier, pin)
    }

    override suspend fun logout(): Unit = slogged(
        apiLogger,
        name = "logout",
    ) {
        delegate.logout()
    }

    override suspend fun refreshSessionId(sessionId: String): Unit = slogged(
        apiLogger,
        name = "refreshSessionId",
        args = mapOf(
            "pin" to sessionId.redactPin(piiRedacter),
        ),
    ) {
        delegate.refreshSessionId(sessionId)
    }

    override suspend fun register(
        userIdentifier: UserIdentifier,
        fcmToken: String?
    ): Unit = slogged(
        apiLogger,
        name = "register",
        args = mutableMapOf(
            "userIdentifier" to redactIdentifier(userIdentifier),
            "registrationToken" to fcmToken?.let { piiRedacter.redactToken(it) }.toString(),
        ),
    ) {
        delegate.register(userIdentifier, fcmToken)
    }

    override suspend fun requestPin(
        userIdentifier: UserIdentifier
    ): Unit = slogged(
        apiLogger,
        name = "requestPin",
        args = mapOf(
            "userIdentifier" to redactIdentifier(userIdentifier),
        )
    ) {
        delegate.requestPin(userIdentifier)
    }

    private fun redactIdentifier(
        userIdentifier: UserIdentifier
    ): String {
        // Each branch rebuilds the same subtype around a redacted value, while ShortUserId is
        // copied unchanged and so appears in the log as given.
        val redactedUserIdentifier: UserIdentifier? = when (userIdentifier) {
            is UserIdentifier.PhoneNumber -> {
                val redactedNumber = userIdentifier.phoneNumber.redactPhoneNumber(piiRedacter)
                UserIdentifier.PhoneNumber(redactedNumber)
            }
            is UserIdentifier.Email -> {
                val redactedEmail = userIdentifier.email.redactEmail(piiRedacter)
                UserIdentifier.Email(redactedEmail)
            }
            is UserIdentifier.AccountId -> {
                val redactedAccountId = userIdentifier.accountId.redactUserId(piiRedacter)
                UserIdentifier.AccountId(redactedAccountId)
            }
            is UserIdentifier.ShortUserId -> {
                UserIdentifier.ShortUserId(userIdentifier.shortUserId)
            }
        }

        return redactedUserIdentifier.toString()
    }

    private fun redactState(
        state: AuthenticationState
    ): String {
        val redactedState: AuthenticationState = when (state) {
            is AuthenticationState.LoggedIn -> {
                val redactedUserId = state.userId.redactUserId(piiRedacter)
                // Only userId goes through the redacter. shortUserId is kept, and extraFields is
                // replaced by an empty map so none of it is logged.
                AuthenticationState.LoggedIn(
                    userId = redactedUserId,
                    shortUserId = state.shortUserId,
                    extraFields = emptyMap(),
                )
            }
            // LoggedOut is an object with nothing to redact, so it is logged as is.
            AuthenticationState.LoggedOut -> {
                state
            }
        }

        return redactedState.toString()
    }
}
