/*
 * Serializable request body describing a contact by first name, last name and mobile number, tied
 * to a user id, with every field nullable.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ECFSaveContactBody(
    @SerialName("first_name")
    val firstName: String? = null,
    @SerialName("last_name")
    val lastName: String? = null,
    val mobile: String? = null,
    @SerialName("short_user_id")
    val userId: Long? = null,
)
