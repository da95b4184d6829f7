/*
 * Wraps a RoadsideServices so that each service is passed through a caller-supplied wrapping
 * function whenever it is read.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.TowService

internal class RoadsideServicesLogger(
    private val delegate: RoadsideServices,
    private val emsServiceLogger: (EmsService) -> EmsService,
    private val towServiceLogger: (TowService) -> TowService
) : RoadsideServices {
    /**
     * Both getters call their wrapping function again on each read, not once at construction.
     */
    override val emsService: EmsService
        get() = emsServiceLogger(delegate.emsService)
    override val towService: TowService
        get() = towServiceLogger(delegate.towService)
}
