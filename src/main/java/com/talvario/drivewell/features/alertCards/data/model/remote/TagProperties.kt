/*
 * Gson model of a response holding a list of tags, each with firmware and hardware version
 * numbers, connection and replacement state, and counters. Timestamps and the MAC address are kept
 * as unparsed strings.
 */
package com.talvario.drivewell.features.alertCards.data.model.remote

import com.google.gson.annotations.SerializedName

data class TagProperties(
    @SerializedName("tags")
    val tags: List<Tag>
) {
    /**
     * The fields are non-null in Kotlin, but Gson fills them by reflection, so a key missing from
     * the JSON can still leave a null here that fails only when the field is read.
     */
    data class Tag(
        @SerializedName("__user_added_date")
        val userAddedDate: String,
        @SerializedName("brownout_count")
        val brownoutCount: Int,
        @SerializedName("current_firmware_beta")
        val currentFirmwareBeta: Int,
        @SerializedName("current_firmware_major")
        val currentFirmwareMajor: Int,
        @SerializedName("current_firmware_minor")
        val currentFirmwareMinor: Int,
        @SerializedName("hardware_major")
        val hardwareMajor: Int,
        @SerializedName("hardware_minor")
        val hardwareMinor: Int,
        @SerializedName("loose_state")
        val looseState: TagState,
        @SerializedName("needs_replacement")
        val needsReplacement: ReplacementStatus,
        @SerializedName("phone_connect_time")
        val phoneConnectTime: String,
        @SerializedName("records_own_trips")
        val recordsOwnTrips: Boolean,
        @SerializedName("replacement_reason")
        val replacementReason: List<String>,
        @SerializedName("tag_button_pressed_count")
        val tagButtonPressedCount: Int,
        @SerializedName("tag_mac_address")
        val tagMacAddress: String,
        @SerializedName("tag_product_type")
        val tagProductType: String
    )
}
