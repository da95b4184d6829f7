/*
 * Derives a RemoteAction from a push message's data. When the cmt_command entry exists, its JSON
 * name field gives the action name, with no fallback if name is absent. Otherwise the collapse key
 * is used, and the result is null when neither applies.
 */
@file:JvmName("PushMessageIntentServiceKt")

package com.talvario.sdk

import com.talvario.sdk.PushMessageIntentService.Companion.COMMAND_NAME_KEY
import com.talvario.sdk.PushMessageIntentService.Companion.DATA_KEY
import com.talvario.sdk.util.GsonHelper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject

fun RemoteMessage.getRemoteAction(): RemoteAction? {
    return if (data.containsKey(DATA_KEY)) {
        val commandJson = data[DATA_KEY]

        val jsonObject = GsonHelper.getGson().fromJson(commandJson, JsonObject::class.java)
        val nameElement = jsonObject.get(COMMAND_NAME_KEY)
        nameElement?.let { RemoteAction.make(nameElement.asString, data) }
    } else {
        collapseKey?.let { RemoteAction.make(it, data) }
    }
}
