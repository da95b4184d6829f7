package com.talvario.drivewell.features.ecoscore.data.model.remote

import com.talvario.sdk.types.VehicleType
import java.util.Date
import json.JsonKey

/**
 * Wraps the "vehicles" array; the list has no default, so every construction must pass one, even
 * an empty list.
 */
data class VehicleList(@JsonKey("vehicles") var vehicles: List<Vehicle>) {
    /**
     * Fields with defaults become 0, "" or false when not passed, so a zero id looks the same as a
     * missing one. Nullable fields have no defaults and must always be passed, even as null.
     */
    data class Vehicle(
        @JsonKey("short_vehicle_id") var shortVehicleId: Long = 0L,
        @JsonKey("vehicle_id") var vehicleId: String = "",
        @JsonKey("registration") var registration: String?,
        @JsonKey("vin") var vin: String?,
        @JsonKey("make") var make: String?,
        @JsonKey("model") var model: String?,
        @JsonKey("nickname") var nickname: String?,
        @JsonKey("eco_class") var ecoClass: String?,
        @JsonKey("fuel_type") var fuelType: String?,
        @JsonKey("power_ratio") var powerRatio: Float = 0F,
        @JsonKey("vehicle_type") var vehicleType: VehicleType?,
        @JsonKey("allow_all_drivers") var allowAllDrivers: Boolean = false,
        @JsonKey("primary_driver_short_user_id")var primaryDriverShortUserId: Long = 0L,
        @JsonKey("icon_id") var iconId: Int?,
        @JsonKey("policy_number") var policyNumber: String?,
        @JsonKey("group_id") var groupId: String?,
        @JsonKey("tag_mac_address") var tagMacAddress: String?,
        @JsonKey("tag_is_active") var tagIsActive: Boolean?,
        @JsonKey("tag_link_date") var tagLinkDate: Date?,
        @JsonKey("effective_date") var effectiveDate: Date?,
        @JsonKey("expiration_date") var expirationDate: Date?,
        @JsonKey("start_recording_date") var startRecordingDate: Date?,
    )
}
