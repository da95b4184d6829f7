package org.dormevel.safetrip

import com.google.gson.reflect.TypeToken
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.CoreProfile

/**
 * The answer type of the partner login with an OAuth code: like the PIN login's, the user id, the
 * session id and the profile.
 */
class LoginOrSignUpUsingOAuthCodeResponseType : TypeToken<AuthPinResponse<CoreProfile>>()
