package com.talvario.mobilesdk.crash.api.roadside.error

import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType

/** The roadside service of [type] is not offered for this crash. */
class RoadsideServiceNotAvailableError(val type: RoadsideServiceType) :
    Exception("Roadside service $type is not available.")
