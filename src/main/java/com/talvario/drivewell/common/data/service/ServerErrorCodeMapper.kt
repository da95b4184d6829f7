package com.talvario.drivewell.common.data.service

import com.talvario.drivewell.common.result.ServerErrorResponse

/** Turns a server error (v1 or v3 API) into the text shown to the user. */
interface ServerErrorCodeMapper {
    fun getTextToDisplay(error: ServerErrorResponse.ApiV3): String
    fun getTextToDisplay(error: ServerErrorResponse.ApiV1): String
}
