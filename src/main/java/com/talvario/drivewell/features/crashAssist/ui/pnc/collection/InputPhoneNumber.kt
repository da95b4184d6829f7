/*
 * Derives the input-field text by applying withoutCountryCode for the selected country to the
 * selected number; a null number gives null.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.common.util.withoutCountryCode
import com.talvario.drivewell.widgets.input_phone_number.Country

internal class InputPhoneNumber {

    operator fun invoke(selectedPhoneNumber: String?, selectedCountry: Country?): String? {
        return selectedPhoneNumber?.withoutCountryCode(selectedCountry)
    }

}
