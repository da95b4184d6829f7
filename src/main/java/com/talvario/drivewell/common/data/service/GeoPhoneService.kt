package com.talvario.drivewell.common.data.service

import com.talvario.drivewell.widgets.input_phone_number.Country
import kotlinx.coroutines.flow.Flow

/** Gives the countries (name and dialling code) for phone-number entry. */
interface GeoPhoneService {
    val defaultCountry: Flow<Country>
    fun createCountryFor(countryIso: String): Flow<Country>
}
