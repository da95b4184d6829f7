package com.talvario.drivewell.common.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
* Request body carrying a profile field's name and value for a user.*/
@Serializable
data class ProfileFieldRequestBody (
    @SerialName("field_name")
    val fieldName: String,
    @SerialName("field_value")
    val fieldValue: String,
    @SerialName("user_id")
    val userId: Long
)
