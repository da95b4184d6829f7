package com.talvario.sdk.internal.countrymonitor

/**
 * Works out which country the phone is in, and whether trips may be recorded there.
 */
interface CountryMonitor {
    fun detectCurrentCountry()
    val isValidCountry: Boolean
}
