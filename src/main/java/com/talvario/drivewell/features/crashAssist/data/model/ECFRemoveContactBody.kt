/*
 * Serializable request body carrying a single nullable mobile number that defaults to null.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ECFRemoveContactBody(
    val mobile: String? = null,
)
