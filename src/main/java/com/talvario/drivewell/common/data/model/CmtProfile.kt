/*
 * Holds a user's account, policy, primary vehicle and registration details as a mutable record
 * that kotlinx.serialization maps to and from snake_case keys. Date fields are converted by
 * DateSerializer, and Gender is converted by its own serializer.
 */
package com.talvario.drivewell.common.data.model

import com.talvario.sdk.types.Gender
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class CmtProfile(
    var email: String? = null,
    @SerialName("account_id")
    var accountId: String? = null,

    @SerialName("first_name")
    var firstName: String? = null,

    @SerialName("last_name")
    var lastName: String? = null,

    @SerialName("username")
    var userName: String? = null,

    var mobile: String? = null,
    var gender: Gender? = null,

    @SerialName("age_range")
    var ageRange: Int? = null,

    @SerialName("policy_number")
    var policyNumber: String? = null,

    @SerialName("policy_index")
    var policyIndex: String? = null,

    @SerialName("policy_holder_type")
    val policyHolderType: String? = null,

    var zip: String? = null,
    var city: String? = null,

    @SerialName("user_state")
    var userState: String? = null,

    @SerialName("primary_vehicle_registration")
    var primaryVehicleRegistration: String? = null,

    @SerialName("primary_vehicle_make")
    var primaryVehicleMake: String? = null,

    @SerialName("primary_vehicle_fuel")
    var primaryVehicleFuel: String? = null,

    @SerialName("primary_vehicle_transmission")
    var primaryVehicleTransmission: String? = null,

    @SerialName("primary_vehicle_engine_capacity")
    var primaryVehicleEngineCapacity: Float? = null,

    @SerialName("photo_url")
    var photoUrl: String? = null,

    @SerialName("tw_scoring")
    var twScoring: Boolean? = null,

    @SerialName("has_initial_location")
    var hasInitialLocation: Boolean? = null,

    @SerialName("allow_tag_linking_skip")
    var allowTagLinkingSkip: Boolean? = null,

    @Serializable(with = DateSerializer::class)
    var birthDate: Date? = null,

    @SerialName("opaque_user_id")
    var opaqueUserId: String? = null,

    @SerialName("driver_license")
    var driverLicense: String? = null,

    @SerialName("customer_key")
    var customerKey: String? = null,

    @SerialName("activation_code")
    val activationCode: String? = null,

    @SerialName("short_user_id")
    var shortUserId: Long = 0L,

    @SerialName("tag_user")
    var tagUser: Boolean? = null,

    @SerialName("reg_token")
    var regToken: String? = null,

    @SerialName("group_id")
    var groupId: String? = null,

    @SerialName("registration_datetime")
    @Serializable(with = DateSerializer::class)
    var registrationDate: Date? = null,

    @SerialName("effective_datetime")
    @Serializable(with = DateSerializer::class)
    var effectiveDate: Date? = null,

    @SerialName("start_recording_datetime")
    @Serializable(with = DateSerializer::class)
    var startRecordingDate: Date? = null,

    @SerialName("handle_suffix")
    var handleSuffix: String? = null,
    val namePrimary: String? = null,
    val nameSecondary: String? = null,
    val enrollmentCode: String? = null,

    @SerialName("expiration_datetime")
    @Serializable(with = DateSerializer::class)
    var expirationDate: Date? = null,
)
