/*
 * Builds the verification-SMS PIN retriever from a regex obtained through
 * MarketingMaterialsManager.resolveText with a key and a local string resource; the regex is
 * resolved once, at construction.
 */
package com.talvario.drivewell.features.sms.data.service

import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.resolveText

class PNCVerificationSMSPinRetriever(
    marketingMaterialsManager: MarketingMaterialsManager
) :
    BaseDWSMSPinRetriever(
        marketingMaterialsManager.resolveText(
            key = "mobile_number_verification_sms_pin_regex",
            localTextRes = R.string.pnc_verification_sms_pin_regex
        )
    )
