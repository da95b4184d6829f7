/*
 * Turns server error responses of two API shapes into user-facing text resolved through
 * MarketingMaterialsManager. Subclasses can override either overload because the class is open.
 */
package com.talvario.drivewell.common.data.service

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.resolveText
import java.net.HttpURLConnection

open class BaseServerErrorCodeMapper(
    private val marketingMaterialsManager: MarketingMaterialsManager
) : ServerErrorCodeMapper {

    override fun getTextToDisplay(error: ServerErrorResponse.ApiV3): String {
        val code = error.errorCode
        // An HTTP 404 resolves to the same DW.PNC.UnknownError text as every other numeric code.
        return if (code == HttpURLConnection.HTTP_NOT_FOUND) {
            marketingMaterialsManager.resolveText("DW.PNC.UnknownError")
        } else {
            marketingMaterialsManager.resolveText("DW.PNC.UnknownError")
        }
    }

    override fun getTextToDisplay(error: ServerErrorResponse.ApiV1): String {
        // INTERNAL_ERROR and every other code string both resolve to DW.PNC.UnknownError.
        return when (error.errorCode) {
            "INTERNAL_ERROR" -> marketingMaterialsManager.resolveText("DW.PNC.UnknownError")
            else -> marketingMaterialsManager.resolveText("DW.PNC.UnknownError")
        }
    }
}
