package app.dormevel

import com.google.gson.annotations.SerializedName

/**
 * Body of the partner login (POST /mobile/v3/login_step2): the OAuth code the partner's web login
 * handed back.
 */
data class LoginRequest(@SerializedName("oauth_code") val oAuthCode: String)
