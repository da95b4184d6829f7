/*
 * Builds the formatted number by passing the selected number through stripNonDigits and then
 * withCountryCode for the selected country; a null number gives null.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.common.util.withCountryCode
import com.talvario.drivewell.util.stripNonDigits
import com.talvario.drivewell.widgets.input_phone_number.Country

internal class FormattedPhoneNumber {

    operator fun invoke(selectedCountry: Country?, selectedPhoneNumber: String?): String? {
        return selectedPhoneNumber?.stripNonDigits()?.withCountryCode(selectedCountry)
    }

}
