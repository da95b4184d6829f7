/*
 * One consent entry from the config list: its key and whether it is mandatory.
 */
package com.talvario.drivewell.features.userConsent.data.model

import com.google.gson.annotations.SerializedName

data class Consents(

    @SerializedName("key")
    val key: String,

    @SerializedName("mandatory")
    val mandatory: Boolean,
)
