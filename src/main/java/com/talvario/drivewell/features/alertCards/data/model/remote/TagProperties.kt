package com.talvario.drivewell.features.alertCards.data.model.remote

import wa.b_2

/**
 * Dates and the MAC address are kept as raw strings; nothing here parses or validates them.
 */
data class TagProperties(
    @b_2("tags")
    val tags: List<Tag>
) {
    data class Tag(
        @b_2("__user_added_date")
        val userAddedDate: String,
        @b_2("brownout_count")
        val brownoutCount: Int,
        @b_2("current_firmware_beta")
        val currentFirmwareBeta: Int,
        @b_2("current_firmware_major")
        val currentFirmwareMajor: Int,
        @b_2("current_firmware_minor")
        val currentFirmwareMinor: Int,
        @b_2("hardware_major")
        val hardwareMajor: Int,
        @b_2("hardware_minor")
        val hardwareMinor: Int,
        @b_2("loose_state")
        val looseState: TagState,
        @b_2("needs_replacement")
        val needsReplacement: ReplacementStatus,
        @b_2("phone_connect_time")
        val phoneConnectTime: String,
        @b_2("records_own_trips")
        val recordsOwnTrips: Boolean,
        @b_2("replacement_reason")
        val replacementReason: List<String>,
        @b_2("tag_button_pressed_count")
        val tagButtonPressedCount: Int,
        @b_2("tag_mac_address")
        val tagMacAddress: String,
        @b_2("tag_product_type")
        val tagProductType: String
    )
}
