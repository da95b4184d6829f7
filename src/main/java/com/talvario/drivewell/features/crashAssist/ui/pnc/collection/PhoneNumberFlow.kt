/*
 * Prefers the input number with withCountryCode applied for the selected country, and falls back
 * to the formatted number when that result is null.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.common.util.withCountryCode
import com.talvario.drivewell.widgets.input_phone_number.Country

internal class PhoneNumberFlow {

    operator fun invoke(inputPhoneNumber: String?, formattedPhoneNumber: String?, selectedCountry: Country?): String? {
        return inputPhoneNumber?.withCountryCode(selectedCountry) ?: formattedPhoneNumber
    }
}
