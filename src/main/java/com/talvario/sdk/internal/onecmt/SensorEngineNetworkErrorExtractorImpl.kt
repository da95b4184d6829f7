/*
 * Converts throwables from network calls into the sensor engine's NetworkError form.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.NetworkError
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor

class SensorEngineNetworkErrorExtractorImpl : SensorEngineNetworkErrorExtractor {
    /**
     * Only ServerError carries HTTP details. Any other throwable maps to code 0 with a null
     * message.
     */
    override fun extract(t: Throwable): NetworkError =
        when (t) {
            is ServerError -> NetworkError(
                httpCode = t.httpErrorCode,
                message = t.httpErrorMessage,
            )
            else -> NetworkError(0, null)
        }
}
