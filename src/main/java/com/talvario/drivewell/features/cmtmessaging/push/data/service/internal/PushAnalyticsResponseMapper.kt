/*
 * A Gson TypeToken for Any, so answers parse as untyped maps, lists or values.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.service.internal

import com.google.gson.reflect.TypeToken

class PushAnalyticsResponseMapper : TypeToken<Any>()
