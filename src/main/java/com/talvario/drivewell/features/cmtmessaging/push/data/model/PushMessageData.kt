/*
 * Serializable push payload reading the message_type and cmt_command keys as nullable strings,
 * each defaulting to null when absent.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushMessageData(
    @SerialName("message_type")
    val messageType: String? = null,

    @SerialName("cmt_command")
    val cmtCommand: String? = null,
)
