/*
 * Maps contact-management API errors to user-facing text. Two v1 error codes resolve through the
 * marketing materials manager to contact toast messages, and any other v1 code goes to the base
 * mapper. v3 errors always map to an empty string.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.BaseServerErrorCodeMapper
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.resolveText

class ECFServerErrorCodeMapperImpl(private val marketingMaterialsManager: MarketingMaterialsManager) :
    BaseServerErrorCodeMapper(marketingMaterialsManager) {

    override fun getTextToDisplay(error: ServerErrorResponse.ApiV1): String =
        when (error.errorCode) {
            // For example, BAD_REQUEST selects the missing-required-field key, which is resolved
            // to display text; an unmatched code yields null here and falls through to super.
            DUPLICATE_CONTACT -> "AddContactsManually.toast.duplicateContact"
            "BAD_REQUEST" -> "AddContactsManually.toast.missingRequiredField"
            else -> null
        }?.let { marketingMaterialsManager.resolveText(it) } ?: super.getTextToDisplay(error)

    override fun getTextToDisplay(error: ServerErrorResponse.ApiV3): String {
        return ""
    }

    companion object {
        private const val DUPLICATE_CONTACT = "DUPLICATE_CONTACT"
    }
}
