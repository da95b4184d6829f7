/*
 * Implements the user manager contract over two paths. PIN requests and the two-argument PIN login
 * call AuthenticationManager inside blocks run by observe on the global scope. Register,
 * preregister, the three-argument PIN login and device deauthorization post to app-server
 * endpoints through PassThruRequester and react in hooks or observer overrides. Successful logins,
 * registrations and preregistrations that return a profile hand a CoreProfile to ProfileSetter,
 * and server-issued sessions are activated through SessionActivator. Every Boolean-returning entry
 * point first checks the cached AuthenticationState and returns false without starting anything
 * when that state does not fit the call.
 */
package com.talvario.sdk.internal.user

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager
import com.talvario.mobilesdk.core.tminternal.profile.model.AuthUserProfile
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.profile.ProfileSetter
import com.talvario.sdk.internal.types.DateDeserializer
import com.talvario.sdk.internal.util.currentValue
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.security.requireSessionId
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseObserver
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DeauthorizeDeviceRequest
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.types.PreregisterResponse
import com.talvario.sdk.types.RegisterResponse
import com.talvario.sdk.types.RequestPinRequest
import com.talvario.sdk.types.RequestPinResponse
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.defaultPolicy
import com.talvario.sdk.util.hook
import com.talvario.sdk.util.initToSuccess
import com.talvario.sdk.util.observe
import com.talvario.sdk.util.withErrorConverter
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import io.reactivex.Observer

internal class UserManagerOneCmt(
    private val authManager: AuthenticationManager,
    private val sessionActivator: SessionActivator,
    private val authUserProfileManager: AuthUserProfileManager,
    private val secretsProvider: SecretsProvider,
    @GlobalScope private val scope: CoroutineScope,
    private val dispatchers: Dispatchers,
    private val passThruRequester: PassThruRequester,
    private val config: Configuration,
    private val errorConverter: OneCmtErrorConverter,
    private val profileSetter: ProfileSetter,
) : UserManagerInterface {

    /**
     * Each read goes through the delegate returned by currentValue for the state flow in scope, so
     * isAuthenticated can check the state without suspending.
     */
    private val authState: AuthenticationState by authManager.state.currentValue(scope)

    /**
     * Picks the first non-null field in the order email, accountId, zaId, mobile, and zaId is sent
     * as an AccountId too. For example, a request with both email and mobile set logs in by Email.
     * With no field set, error throws IllegalStateException.
     */
    private fun RequestPinRequest.toUserIdentifier() = when {
        email != null -> UserIdentifier.Email(email!!)
        accountId != null -> UserIdentifier.AccountId(accountId!!)
        zaId != null -> UserIdentifier.AccountId(zaId!!)
        mobile != null -> UserIdentifier.PhoneNumber(mobile!!)
        else -> error("Invalid RequestPinRequest")
    }

    /**
     * Uses the same order as the RequestPinRequest version, with shortUserId, converted with
     * toLong, as the last fallback.
     */
    private fun AuthPinRequest.toUserIdentifier() = when {
        email != null -> UserIdentifier.Email(email!!)
        accountId != null -> UserIdentifier.AccountId(accountId!!)
        zaId != null -> UserIdentifier.AccountId(zaId!!)
        mobile != null -> UserIdentifier.PhoneNumber(mobile!!)
        shortUserId != null -> UserIdentifier.ShortUserId(shortUserId!!.toLong())
        else -> error("Invalid AuthPinRequest")
    }

    /**
     * Logs in through [AuthenticationManager] with the PIN, waits for the logged-in state
     * and stores the user's profile.
     */
    override fun authenticatePin(
        request: AuthPinRequest,
        observer: Observer<*>
    ): Boolean {
        // Returning false tells the caller nothing was started, and the observer is never called.
        if (isAuthenticated()) {
            CLog.w(TAG, "authenticatePin called when the user is already authenticated")
            return false
        }

        // Resolved before observe, so a request with no identifier throws to the caller instead of
        // reaching the observer.
        val userIdentifier = request.toUserIdentifier()

        observe(
            scope,
            observer = (observer as Observer<Any>).withErrorConverter(errorConverter),
            dispatchers = dispatchers,
            defaultPolicy(),
        ) {
            // Started before login so the wait for the profile runs alongside login and the wait
            // for the state. first() takes the first profile value emitted, and the cast requires
            // it to be an AuthUserProfile.
            val userProfile = async {
                authUserProfileManager.authUserProfile.first() as AuthUserProfile
            }
            authManager.login(userIdentifier, request.authCode)
            // Skips any state that is not LoggedIn and takes the first LoggedIn one, whose userId
            // and session id go into the response.
            val loggedIn = authManager.state.filterIsInstance<AuthenticationState.LoggedIn>().first()
            val profile = userProfile.await().toCoreProfile()
            // Runs before the response is built, so the profile is already set when the block
            // returns its result.
            profileSetter.set(profile)
            AuthPinResponse(
                loggedIn.userId,
                loggedIn.requireSessionId(),
                false,
                profile,
            ).also { it.initToSuccess() }
        }

        // true only means the login was started, and the outcome arrives through the observer.
        return true
    }

    /**
     * Posts the PIN to the login_step2 endpoint; on success activates the returned session
     * and stores the returned profile.
     */
    override fun <T : CoreProfile> authenticatePin(
        request: AuthPinRequest,
        responseType: Type,
        observer: Observer<*>,
    ) {
        CLog.v(TAG, "authenticatePin $request")
        // Unlike the two-argument overload, this one does not check isAuthenticated first. hook
        // wraps the observer with a callback that receives the full parsed response.
        passThruRequester.post(
            "/mobile/v3/login_step2", null, request,
            AuthPinRequest::class.java, null, null, responseType,
            hook(observer as Observer<AuthPinResponse<T>>) { fullResponse ->
                runBlocking {
                    // runBlocking holds the hook's thread until the session is activated and the
                    // profile is set. requireNotNull throws IllegalArgumentException if the server
                    // omitted sessionId, userID or profile, and then the profile is not stored.
                    sessionActivator.activateSession(
                        requireNotNull(fullResponse.sessionId),
                        requireNotNull(fullResponse.userID),
                        requireNotNull(fullResponse.profile).shortUserId,
                        emptyMap<String, Any>(),
                    )
                    profileSetter.set(fullResponse.profile)
                }
            },
            null
        )
    }

    override fun deauthorize(observer: Observer<*>): Boolean {
        if (!isAuthenticated()) {
            CLog.w(TAG, "deauthorize called when user already not authenticated")
            return false
        }
        // Sends the device id from config to the server. The local logout happens only in the
        // callbacks below, never right after the request is sent.
        passThruRequester.post(
            "/mobile/v3/deauthorize_device",
            null,
            DeauthorizeDeviceRequest(config.deviceID),
            DeauthorizeDeviceRequest::class.java,
            null,
            null,
            DeauthorizeDeviceResponse::class.java,
            object : AppServerResponseObserver<DeauthorizeDeviceResponse>(observer as Observer<DeauthorizeDeviceResponse>) {
                // A 5xx status such as 503, or any exception that is not a NetworkException,
                // leaves the local login in place. In every case the error is then forwarded by
                // super.onError.
                override fun onError(ex: Throwable) {
                    if (ex is NetworkException) {
                        val httpCode = ex.httpCode
                        CLog.w(TAG, "deauthorize returned httpCode $httpCode")
                        // any client error also clears the local authorization
                        if (httpCode in 400..499) {
                            deauthorizeLocal()
                        }
                    } else {
                        CLog.w(TAG, "deauthorize exception ${ex.message}")
                    }
                    super.onError(ex)
                }

                // Logs out locally before forwarding, so the logout has finished by the time the
                // caller's observer receives the response.
                override fun onNext(response: DeauthorizeDeviceResponse) {
                    CLog.i(TAG, "User deauthorized with server")
                    deauthorizeLocal()
                    super.onNext(response)
                }
            },
            null
        )
        // true means the request was sent, while the early false means the device was not logged
        // in.
        return true
    }

    /**
     * Blocks the calling thread until logout returns. The server-reply path and the NOT_AUTHORIZED
     * path both end here.
     */
    override fun deauthorizeLocal() {
        runBlocking {
            authManager.logout()
        }
    }

    override fun getSecretsProvider(): SecretsProvider = secretsProvider

    /**
     * Read from SecretsProvider, not from the cached authentication state.
     */
    override fun getUserID(): Long = getSecretsProvider().userID

    /**
     * Any state other than LoggedIn counts as not authenticated.
     */
    override fun isAuthenticated(): Boolean =
        authState is AuthenticationState.LoggedIn

    /**
     * Clears only the local login, and no request is sent to the server.
     */
    override fun onNotAuthorizedResponse() {
        CLog.w(TAG, "Received NOT_AUTHORIZED response from server. Deauthorizing user")
        deauthorizeLocal()
    }

    override fun <T : CoreProfile> preregister(
        requestType: Type,
        profile: T,
        responseType: Type,
        observer: Observer<*>
    ) {
        // Preregistration activates no session. It stores the profile only when the response
        // carries one, so a null profile leaves the stored one unchanged.
        passThruRequester.post(
            "/mobile/v3/preregister", null, profile, requestType, null, null, responseType,
            hook(observer as Observer<PreregisterResponse<T>>) { fullResponse ->
                fullResponse.profile?.let {
                    profileSetter.set(it)
                }
            },
            null
        )
    }

    override fun refreshSessionId(authCode: String, responseObserver: Observer<*>) {
        // Always fails
        throw NullPointerException()
    }

    override fun <T : CoreProfile> register(
        requestType: Type,
        profile: T,
        responseType: Type,
        observer: Observer<*>
    ) {
        // Handles success the same way as the three-argument authenticatePin: the returned session
        // is activated and the profile stored. A missing sessionId, userID or profile throws from
        // requireNotNull.
        passThruRequester.post(
            "/mobile/v3/register", null, profile, requestType, null, null, responseType,
            hook(observer as Observer<RegisterResponse<T>>) { fullResponse ->
                runBlocking {
                    sessionActivator.activateSession(
                        requireNotNull(fullResponse.sessionId),
                        requireNotNull(fullResponse.userID),
                        requireNotNull(fullResponse.profile).shortUserId,
                        emptyMap<String, Any>(),
                    )
                    profileSetter.set(fullResponse.profile)
                }
            },
            null
        )
    }

    override fun preregister(
        profile: CoreProfile,
        observer: Observer<*>
    ): Boolean {
        if (isAuthenticated()) {
            CLog.w(TAG, "preregister called when the user is already authenticated")
            return false
        }
        // TypeToken keeps the type argument of PreregisterResponse<CoreProfile> so the response is
        // parsed with CoreProfile as its profile type. A plain class literal would lose it.
        val profileType = object : TypeToken<PreregisterResponse<CoreProfile>>() {}.type
        // The caller's observer is wrapped in AppServerResponseObserver before reaching the
        // generic overload.
        preregister(
            CoreProfile::class.java,
            profile,
            profileType,
            AppServerResponseObserver(observer as Observer<AppServerResponse>)
        )
        return true
    }

    override fun register(
        profile: CoreProfile,
        observer: Observer<*>
    ): Boolean {
        if (isAuthenticated()) {
            CLog.w(TAG, "register called when the user is already authenticated")
            return false
        }
        // Same as the preregister overload above: the generic type is captured and the observer
        // wrapped before the call.
        val profileType = object : TypeToken<RegisterResponse<CoreProfile>>() {}.type
        register(
            CoreProfile::class.java,
            profile,
            profileType,
            AppServerResponseObserver(observer as Observer<AppServerResponse>)
        )
        return true
    }

    override fun requestPin(request: RequestPinRequest, observer: Observer<*>): Boolean {
        if (isAuthenticated()) {
            CLog.w(TAG, "requestPin called when the user is already authenticated")
            return false
        }

        val userIdentifier = request.toUserIdentifier()

        observe(
            scope,
            observer = (observer as Observer<Any>).withErrorConverter(errorConverter),
            dispatchers = dispatchers,
            defaultPolicy(),
        ) {
            // The block returns the response only after authManager.requestPin returns. An
            // exception from requestPin ends the block without a result.
            RequestPinResponse()
                .also { it.initToSuccess() }
                .also { authManager.requestPin(userIdentifier) }
        }

        return true
    }

    /**
     * Always throws IllegalStateException through throwDeprecated.
     */
    @Deprecated("Deprecated, should not be used")
    override fun setSessionId(unencryptedSessionId: String) {
        throwDeprecated()
    }

    @Deprecated("Deprecated, should not be used")
    override fun setUserID(userSecret: String, userId: Long, sessionId: String) {
        throwDeprecated()
    }

    override fun subscribe(observer: Observer<*>) {
        // Passes the observer to SecretsProvider, cast to Observer<Long>.
        getSecretsProvider().subscribe(observer as Observer<Long>)
    }

    /**
     * Copies the fields one by one. registrationDatetime is parsed by DateDeserializer only when
     * it is not null, otherwise registrationDate stays null.
     */
    private fun AuthUserProfile.toCoreProfile(): CoreProfile =
        CoreProfile().also { profile ->
            profile.accountId = accountId
            profile.email = email
            profile.firstName = firstName
            profile.registrationDate = registrationDatetime?.let { DateDeserializer.deserialize(it) }
            profile.shortUserId = shortUserId
            profile.tagUser = tagUser
            profile.ubiEligibility = ubiEligibility
        }

    /**
     * The Nothing return type lets the deprecated setters end here with no return value.
     */
    private fun throwDeprecated(): Nothing {
        error("Deprecated, should not be used")
    }

    private suspend fun AuthenticationManager.loggedIn() =
        state.first().loggedIn()

    private suspend fun AuthenticationState.loggedIn() =
        this as? AuthenticationState.LoggedIn ?: throw NotAuthenticatedError()

    companion object {
        private const val TAG = "UserManager"
    }
}
