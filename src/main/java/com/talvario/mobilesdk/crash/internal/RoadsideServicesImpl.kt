/*
 * Plain holder that exposes the EMS and tow services passed to its constructor as
 * RoadsideServices.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.TowService

internal class RoadsideServicesImpl(
    override val emsService: EmsService,
    override val towService: TowService
) : RoadsideServices
