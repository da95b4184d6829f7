/*
 * Logs a throwable's message as an error under a fixed tag; a null message is logged as the text
 * "null".
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.sdk.CLog

class InviteCodeErrorLogger {
    operator fun invoke(throwable: Throwable) {
        CLog.e(
            "FetchFamilySharingUserUseCase -getInviteCode",
            throwable.message.toString()
        )
    }
}
