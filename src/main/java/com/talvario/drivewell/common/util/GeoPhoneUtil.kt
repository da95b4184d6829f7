package com.talvario.drivewell.common.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import com.talvario.drivewell.widgets.input_phone_number.Country
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.io.File
import java.util.Locale

/**
 * International Direct-dial Code
 */
private const val IDDCode = "+"

/**
 * @return the country calling code prefixed with the IDD code (+).
 */
fun Country.countryCodeWithIDDCode(): String = "$IDDCode${countryCode}"

/**
 * @return phone number.
 */
fun String.withCountryCode(country: Country?, keepIDDPrefix: Boolean = false): String {
    // This shadows the file-level constant and is empty unless keepIDDPrefix is set. For example,
    // code 94 and "0771" give "940771" or "+940771". A null country returns the input unchanged.
    val IDDCode = if (keepIDDPrefix) IDDCode else ""
    return country?.run { "$IDDCode${countryCode}${this@withCountryCode}" } ?: this
}

/**
 * @return [String] representation of phone number without country code
 * for example
 * `+10938439384393` will be `0938439384393`
 * `10938439384393` will be `0938439384393`
 * `+940938439384393` will be `0938439384393`
 * `00938439384393` will be `00938439384393` even when it has same number as the original one.
 */
fun String.withoutCountryCode(country: Country?): String {
    if (country == null) return this
    val withoutCountryCode = country.countryCode.toString()
    val withoutIDDCodeAndWithCountryCode = country.countryCodeWithIDDCode()
    // A leading '+' never matches the bare code, so "+1…" falls through to the second branch,
    // which removes both '+' and the code.
    return when {
        // starts with the country code but without the IDD code
        startsWith(withoutCountryCode) -> removePrefix(withoutCountryCode)

        // starts with the IDD code followed by the country code
        startsWith(withoutIDDCodeAndWithCountryCode) -> removePrefix(withoutIDDCodeAndWithCountryCode)
        else -> this
    }
}

fun String.withoutIDDCode(): String = removePrefix(IDDCode)


/**
 * The ISO code serves as both language and country; for example, "FR" gives language "fr" and
 * country "FR".
 */
fun localeForCountryIso(countryIso: String) = Locale(countryIso, countryIso)

fun String.normalizePhoneNumber(country: Country, keepIDDCode: Boolean = false): String {
    return try {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()

        // The ISO code is the default region for numbers without '+'; any parse or format failure
        // returns the input unchanged.
        val phoneNumber = phoneNumberUtil.parse(this,
            country.iso2.toString())
        val e164PhoneNumber = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
        // E.164 output always starts with '+', so dropping it leaves digits only, e.g. "+15550100"
        // becomes "15550100".
        return if (keepIDDCode) e164PhoneNumber else e164PhoneNumber.withoutIDDCode()
    } catch (exception: Exception) {
        exception.printStackTrace()
        this
    }
}

/**
 * Attaches the stored contact profile photo, if present, to the intent as contact data.
 */
fun Intent.addContactProfilePhoto(context: Context) {
    // If the file is absent, the intent is unchanged. The literals are the contacts provider's
    // names for a photo data row and its insert extra.
    val file = File(context.filesDir, ImageUtils.CA_CONTACT_PROFILE_PHOTO)
    if (file.exists()) {
        val photo = file.readBytes()
        val data = arrayListOf(
            ContentValues().apply {
                put("mimetype", "vnd.android.cursor.item/photo")
                put("data15", photo)
            }
        )
        putExtra("data", data)
    }
}
