package com.talvario.sdk.tuple

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.talvario.sdk.cms.CmsProvider

/**
 * The phone's build (maker, model, OS version) and the state and version of its location and
 * activity services (Google and Huawei), sent with the configuration tuple and device settings.
 */
data class DeviceTuple(
    val manufacturer: String?,
    val model: String?,
    val hardware: String?,
    val brand: String?,
    val device: String?,
    val fingerprint: String?,
    @SerializedName("build_id")
    val buildId: String?,
    @SerializedName("sdk_int")
    val sdkInt: Int,
    val product: String?,
    val codename: String?,
    @SerializedName("gms_status")
    val gmsStatus: String?,
    @SerializedName("gms_version_code")
    val gmsVersionCode: Int,
    @SerializedName("hms_status")
    val hmsStatus: String?,
    @SerializedName("hms_version_code")
    val hmsVersionCode: Int
) {
    constructor(cmsProvider: CmsProvider) : this(
        Build.MANUFACTURER,
        Build.MODEL,
        Build.HARDWARE,
        Build.BRAND,
        Build.DEVICE,
        Build.FINGERPRINT,
        Build.ID,
        Build.VERSION.SDK_INT,
        Build.PRODUCT,
        Build.VERSION.CODENAME,
        cmsProvider.gmsStatus,
        cmsProvider.gmsVersionCode,
        cmsProvider.hmsStatus,
        cmsProvider.hmsVersionCode
    )
}
