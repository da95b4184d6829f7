package com.talvario.drivewell.common.devicecontacts.data.model

import kotlinx.serialization.Serializable

/**
 * Information about a selected device contact
 */
@Serializable
data class DeviceContactInfo(
    /**
     * Firstname of the contact
     */
    val firstName: String? = null,

    /**
     * Lastname of the contact
     */
    val lastName: String? = null,

    /**
     * Phone number of the contact
     */
    val phoneNumber: String? = null
)
