/*
 * Forwards a confirm result, either success or an error string, to the view model's yes-response
 * handler.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.common.result.CommonResult

internal class ConfirmCrashResponseHandler(
    private val model: CrashConfirmationViewModel
) {
    suspend operator fun invoke(result: CommonResult<Unit, String>) {
        model.onCrashYesResponse(result)
    }
}
