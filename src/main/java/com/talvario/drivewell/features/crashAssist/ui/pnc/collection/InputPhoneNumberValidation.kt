package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

internal class InputPhoneNumberValidation {

    operator fun invoke(
        inputPhoneNumber: String?,
        selectedCountryInputCode: String?,
        filteredMax: Int,
        maxLength: Int
    ): Boolean {
        // Example: filteredMax 3 and maxLength 10 give an expected length of 13.
        val max = filteredMax + maxLength
        // False when the input equals the country code or the code is null. Otherwise true only
        // when the input's length equals max.
        val isValid = when {
            inputPhoneNumber == selectedCountryInputCode -> false
            selectedCountryInputCode == null -> false
            else -> inputPhoneNumber?.length == max
        }
        return isValid
    }

}
