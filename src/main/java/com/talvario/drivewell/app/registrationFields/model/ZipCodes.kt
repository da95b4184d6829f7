package com.talvario.drivewell.app.registrationFields.model

import com.google.gson.annotations.SerializedName

/**
 * Represents the zip Code configuration
 *
 * @property listOfZipCodes list of zip codes
 */
class ZipCodes (
    @SerializedName("zip_code") val listOfZipCodes: List<String>,
)
