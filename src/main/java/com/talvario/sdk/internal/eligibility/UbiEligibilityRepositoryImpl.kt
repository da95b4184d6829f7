/*
 * Stores the UBI eligibility flag in the injected shared preferences and exposes it as a StateFlow
 * that follows later writes. setEligible writes the key, and the change listener re-reads it and
 * pushes the value into the flow. The flow starts from the value read when it is first requested.
 * A missing flag reads as true.
 */
package com.talvario.sdk.internal.eligibility

import android.content.SharedPreferences

import androidx.core.content.edit

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.SpSharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

internal class UbiEligibilityRepositoryImpl(
    @param:SpSharedPreferences private val preferences: SharedPreferences,
    scope: CoroutineScope,
) : UbiEligibilityRepository {

    private val key = "com.talvario.drivewell.UBI_ELIGIBLE"

    /**
     * Built on the first call to isUserEligible. Because sharing is Eager, the listener stays
     * registered until the scope is cancelled.
     */
    private val userEligibleLazy = lazy {
        callbackFlow {
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { sp, changedKey ->
                    if (changedKey == null || changedKey == key) {
                        notifyEligibility(sp)
                    }
                }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            awaitClose {
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }.stateIn(scope, SharingStarted.Eagerly, readFlag(preferences))
    }

    /**
     * @return a [StateFlow] with the eligibility status
     */
    override fun isUserEligible(): Flow<Boolean> {
        return userEligibleLazy.value
    }

    /**
     * Set the UBI eligibility.
     */
    override fun setEligible(isEligible: Boolean) {
        preferences.edit {
            putBoolean(key, isEligible)
        }
    }

    /**
     * Reads the stored eligibility flag; defaults to eligible.
     */
    override fun isEligible(): Boolean {
        return readFlag(preferences)
    }

    private fun ProducerScope<Boolean>.notifyEligibility(sp: SharedPreferences) {
        val eligibility = readFlag(sp)
        if (trySend(eligibility).isFailure) {
            CLog.w("EligibilityRepository", "Failed to send recording eligibility update: $eligibility")
        }
    }

    private companion object {

        fun readFlag(sp: SharedPreferences): Boolean {
            // Reads the same key as the key field; an absent entry yields true.
            return sp.getBoolean("com.talvario.drivewell.UBI_ELIGIBLE", true)
        }
    }
}
