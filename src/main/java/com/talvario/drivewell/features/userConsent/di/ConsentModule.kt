/*
 * Turns the consent_mandatory and consent_id string-array resources into lists; neither function
 * pairs them or checks that their lengths match.
 */
package com.talvario.drivewell.features.userConsent.di

import android.content.Context
import com.talvario.drivewell.R

object ConsentModule {

    fun provideConsentMandatoryList(context: Context): List<String> =
        context.resources.getStringArray(R.array.consent_mandatory).toList()

    fun provideConsentTitleList(context: Context): List<String> =
        context.resources.getStringArray(R.array.consent_id).toList()

}
