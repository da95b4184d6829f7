/*
 * A Gson TypeToken that has the all-contacts answer parsed as ECFApiResponse.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import com.talvario.drivewell.features.crashAssist.data.model.ECFApiResponse
import com.google.gson.reflect.TypeToken

class AllContactsCallback : TypeToken<ECFApiResponse>()
