/*
 * Serializable wrapper that maps one JSON "field_value" string into fieldValue.
 */
package com.talvario.drivewell.common.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteFieldValue(

    @SerialName("field_value")
    val fieldValue: String
)
