package com.talvario.drivewell.app.registrationFields.model

import wa.b_2

/**
 * Represents the zip Code configuration
 *
 * @property listOfZipCodes list of zip codes
 */
class ZipCodes (
    @b_2("zip_code") val listOfZipCodes: List<String>,
)
