/*
 * A Gson TypeToken for String, so this answer stays plain text.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import com.google.gson.reflect.TypeToken

class RequestPhoneNumberVerificationCallback : TypeToken<String>()
