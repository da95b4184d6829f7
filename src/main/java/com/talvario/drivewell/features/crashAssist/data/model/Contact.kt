package com.talvario.drivewell.features.crashAssist.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a contact person.
 *
 * This data class holds information about an individual contact, including their name
 * and phone number. It is serializable with kotlinx.serialization and carries Gson
 * field names as well.
 *
 * @property firstName The first name of the contact, if available. Serialized as `first_name`.
 * @property lastName The last name of the contact, if available. Serialized as `last_name`.
 * @property phoneNumber The mobile phone number of the contact. This field is mandatory.
 *                       Serialized as `mobile`.
 */
@Serializable
data class Contact(
    @SerialName("first_name") @SerializedName("first_name") val firstName: String? = null,
    @SerialName("last_name") @SerializedName("last_name") val lastName: String? = null,
    @SerialName("mobile") @SerializedName("mobile") val phoneNumber: String
)
