/*
 * Holds one profile field record for a user, decoded with kotlinx.serialization from snake_case
 * JSON keys and carrying a nested pair of link strings.
 */
package com.talvario.drivewell.common.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing.
 */
@Serializable
data class ProfileField(
    val id: Long,
    @SerialName("user_id")
    val userId: Int,
    @SerialName("field_name")
    val fieldName: String,
    @SerialName("field_value")
    val fieldValue: String,
    @SerialName("access_type")
    val accessType: String,
    @SerialName("created_date")
    val createdDate: String,
    @SerialName("last_modified_date")
    val lastModifiedDate: String,
    @SerialName("_links")
    val links: Links
) {
    /**
     * Maps the "_links" object, and needs both its self and user strings.
     */
    @Serializable
    data class Links(
        val self: String,
        val user: String
    )
}
