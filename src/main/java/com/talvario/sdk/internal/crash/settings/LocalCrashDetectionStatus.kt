/*
 * Stored JSON form of the crash detection status; explicit serialized names and @Keep hold the
 * keys stable under code shrinking.
 */
package com.talvario.sdk.internal.crash.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class LocalCrashDetectionStatus(
    @SerializedName("isEnabledForAccount")
    val isEnabledForAccount: Boolean? = null,
    @SerializedName("isEnabledForDevice")
    val isEnabledForDevice: Boolean? = null
)
