/*
 * Turns roadside service API models into entities tied to a crash, and entities back into public
 * service types, keeping only available services and resolving each type by its label.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity
import com.talvario.mobilesdk.crash.internal.network.roadside.model.RoadsideServiceApiModel

internal const val UNSET_ID = 0

private const val AVAILABLE_STATUS = "available"

/**
 * Built once from every RoadsideServiceDataType; if two entries shared a label, associateBy would
 * keep the last one.
 */
private val requestTypeByName = RoadsideServiceDataType.values().associateBy { requestType ->
    requestType.label
}

/**
 * The id is always UNSET_ID (0), and a serviceType with no matching label makes checkNotNull throw
 * IllegalStateException.
 */
internal fun RoadsideServiceApiModel.toEntity(crashId: String): RoadsideServiceForCrashEntity {
    return RoadsideServiceForCrashEntity(
        id = UNSET_ID.toLong(),
        crashId = crashId,
        name = checkNotNull(requestTypeByName[serviceType]) {
            "Unexpected request type: $serviceType"
        }
    )
}

/**
 * The filter runs first, so an unavailable service with an unknown type is dropped instead of
 * throwing; the status must equal "available" exactly, case included.
 */
internal fun List<RoadsideServiceApiModel>.toEntities(crashId: String): List<RoadsideServiceForCrashEntity> {
    return this
        .filter { it.status == AVAILABLE_STATUS }
        .map { it.toEntity(crashId) }
}

internal fun RoadsideServiceForCrashEntity.toRoadsideServiceType(): RoadsideServiceType {
    return RoadsideModelMapper.run { name.toApiServiceType() }
}
