/*
 * Gson model of a response that holds a list of vehicles, each with identifiers, description,
 * driver access, tag link and policy dates. Each property takes its JSON key from its
 * @SerializedName annotation, so a property can be renamed without changing parsing, but editing a
 * key string changes which JSON field fills it.
 */
package com.talvario.drivewell.features.ecoscore.data.model.remote

import com.talvario.sdk.types.VehicleType
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Wraps the top-level "vehicles" array of the response.
 */
data class VehicleList(@SerializedName("vehicles") var vehicles: List<Vehicle>) {
    /**
     * One vehicle entry. The ids, powerRatio, allowAllDrivers and primaryDriverShortUserId have
     * Kotlin defaults, while the other fields are nullable. vehicleType and the Date fields are
     * filled by whatever converters the Gson instance has for VehicleType and Date.
     */
    data class Vehicle(
        @SerializedName("short_vehicle_id") var shortVehicleId: Long = 0L,
        @SerializedName("vehicle_id") var vehicleId: String = "",
        @SerializedName("registration") var registration: String?,
        @SerializedName("vin") var vin: String?,
        @SerializedName("make") var make: String?,
        @SerializedName("model") var model: String?,
        @SerializedName("nickname") var nickname: String?,
        @SerializedName("eco_class") var ecoClass: String?,
        @SerializedName("fuel_type") var fuelType: String?,
        @SerializedName("power_ratio") var powerRatio: Float = 0F,
        @SerializedName("vehicle_type") var vehicleType: VehicleType?,
        @SerializedName("allow_all_drivers") var allowAllDrivers: Boolean = false,
        @SerializedName("primary_driver_short_user_id")var primaryDriverShortUserId: Long = 0L,
        @SerializedName("icon_id") var iconId: Int?,
        @SerializedName("policy_number") var policyNumber: String?,
        @SerializedName("group_id") var groupId: String?,
        @SerializedName("tag_mac_address") var tagMacAddress: String?,
        @SerializedName("tag_is_active") var tagIsActive: Boolean?,
        @SerializedName("tag_link_date") var tagLinkDate: Date?,
        @SerializedName("effective_date") var effectiveDate: Date?,
        @SerializedName("expiration_date") var expirationDate: Date?,
        @SerializedName("start_recording_date") var startRecordingDate: Date?,
    )
}
