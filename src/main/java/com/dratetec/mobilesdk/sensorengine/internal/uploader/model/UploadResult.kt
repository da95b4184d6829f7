package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

/**
 * Outcome of one chunk upload: RETRY leaves the rows for a later pass, SUCCESS and FAILURE let
 * them go.
 */
enum class UploadResult {
    SUCCESS,
    RETRY,
    FAILURE,
}
