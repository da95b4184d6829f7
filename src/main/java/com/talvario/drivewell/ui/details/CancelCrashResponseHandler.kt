/*
 * Forwards a cancel result, either success or an error string, to the view model's no-response
 * handler.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.common.result.CommonResult

internal class CancelCrashResponseHandler(
    private val model: CrashConfirmationViewModel
) {
    suspend operator fun invoke(result: CommonResult<Unit, String>) {
        model.onCrashNoResponse(result)
    }
}
