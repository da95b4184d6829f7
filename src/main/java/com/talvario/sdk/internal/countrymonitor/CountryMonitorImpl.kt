package com.talvario.sdk.internal.countrymonitor

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.CLog
import com.talvario.sdk.security.SecretsProvider
import java.util.Locale

/**
 * Takes the phone's current country from the mobile network (the SIM's country when there is no
 * network), keeps it in the SDK preferences, and checks it against the configured list of
 * countries where trips may be recorded.
 */
internal class CountryMonitorImpl(
    secretsProvider: SecretsProvider,
    private val preferences: SharedPreferences,
    localBroadcastManager: LocalBroadcastManager,
    private val context: Context,
) : CountryMonitor {

    /**
     * A country that can't be read leaves the last detected one in place.
     */
    override fun detectCurrentCountry() {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val country = telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: return
        val code = country.uppercase(Locale.US)
        if (code != preferences.getString(CURRENT_COUNTRY_KEY, null)) {
            CLog.i(TAG, "current country $code")
            preferences.edit().putString(CURRENT_COUNTRY_KEY, code).apply()
        }
    }

    /**
     * Valid while no list of valid countries is configured or no country has been detected yet.
     */
    override val isValidCountry: Boolean get() {
        val validCountries = AppConfiguration.getConfiguration(context).validCountries ?: return true
        val current = preferences.getString(CURRENT_COUNTRY_KEY, null) ?: return true
        return validCountries.any { it.trim().equals(current, ignoreCase = true) }
    }

    private companion object {
        private const val TAG = "CountryMonitor"
        private const val CURRENT_COUNTRY_KEY = "current_country"
    }
}
