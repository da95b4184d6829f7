/*
 * Builds Country values from a country ISO string: the uppercase ISO code, the country's localized
 * display name and its international dialling code. Each value is exposed as a single-value flow.
 * The default country comes from an app string resource.
 */
package com.talvario.drivewell.common.data.service.internal

import android.content.Context
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.GeoPhoneService
import com.talvario.drivewell.common.util.localeForCountryIso
import com.talvario.drivewell.widgets.input_phone_number.Country
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GeoPhoneServiceImpl internal constructor(
    private val context: Context,
) : GeoPhoneService {

    /**
     * The flow is cold, so every collection runs the builder again and re-derives the Country.
     */
    override val defaultCountry: Flow<Country> =
        createCountryFor(context.resources.getString(R.string.default_country_iso))

    private fun String.toCountry(): Country {
        val isoCapitalized = uppercase()
        val countryCapitalized = localeForCountryIso(this).displayCountry
        val dialling =
            PhoneNumberUtil.getInstance().getCountryCodeForRegion(uppercase())
        return Country(isoCapitalized, countryCapitalized, dialling)
    }

    override fun createCountryFor(countryIso: String): Flow<Country> = flow {
        emit(countryIso.toCountry())
    }
}
