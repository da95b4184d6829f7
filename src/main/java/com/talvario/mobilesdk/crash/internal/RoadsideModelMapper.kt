/*
 * Converts roadside-service data between backend API models, database entities and public API
 * types. Backend type labels resolve to RoadsideServiceDataType through a lookup built once from
 * the enum's labels, and an unknown label throws IllegalStateException. Request extras are stored
 * as JSON text and parsed back to a map when read.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceEntity
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceRequestEntity
import com.talvario.mobilesdk.crash.internal.network.roadside.model.RoadsideServiceApiModel
import com.talvario.mobilesdk.crash.internal.network.roadside.model.RoadsideServiceRequestsApiModel
import com.talvario.mobilesdk.util.tminternal.mapper.toMap
import org.json.JSONObject

internal object RoadsideModelMapper {

    /**
     * Resolves a backend type label to its [RoadsideServiceDataType], or null if unknown
     */
    private val REQUEST_TYPE_LOOKUP: (String) -> RoadsideServiceDataType? =
        RoadsideServiceDataType.values().map { it.label to it }.toMap().let { map -> { key -> map[key] } }

    /**
     * Every entity built by toServiceEntity gets this id, as 0L.
     */
    const val DEFAULT_ID = 0

    /**
     * Available status of roadside service from backend
     */
    private const val AVAILABLE_STATUS = "available"

    /**
     * Data repository/models
     */
    fun toRequestEntity(model: RoadsideServiceRequestsApiModel): RoadsideServiceRequestEntity =
        RoadsideServiceRequestEntity(
            id = model.id,
            type = checkNotNull(REQUEST_TYPE_LOOKUP(model.type)) {
                "Unexpected request type: ${model.type}"
            },
            crashId = model.crashId,
            extras = JSONObject(model.extras).toString()
        )

    /**
     * Converts a service to a RoadsideServiceEntity with a [DEFAULT_ID].
     *
     * This will not have any status or RoadsideServiceRequest id.
     */
    fun toServiceEntity(model: RoadsideServiceApiModel): RoadsideServiceEntity = RoadsideServiceEntity(
        DEFAULT_ID.toLong(),
        name = checkNotNull(REQUEST_TYPE_LOOKUP(model.serviceType)) {
            "Unexpected request type: ${model.serviceType}"
        }
    )

    /**
     * Presentation model/entity
     */
    fun toRequest(entity: RoadsideServiceRequestEntity): RoadsideServiceRequest =
        RoadsideServiceRequest(
            id = entity.id,
            serviceType = entity.type.toApiServiceType(),
            crashId = entity.crashId,
            extras = JSONObject(entity.extras).toMap()
        )

    /**
     * Maps a stored service to its public service type
     */
    fun toServiceType(entity: RoadsideServiceEntity): RoadsideServiceType =
        entity.name.toApiServiceType()

    /**
     * The when is an exhaustive expression with no else branch, so adding an entry to
     * RoadsideServiceDataType fails to compile until it is mapped here.
     */
    fun RoadsideServiceDataType.toApiServiceType(): RoadsideServiceType =
        when (this) {
            RoadsideServiceDataType.EMS -> RoadsideServiceType.EMS
            RoadsideServiceDataType.TOW -> RoadsideServiceType.TOW
        }

    /**
     * Status must equal "available" exactly, case included. Filtering runs before mapping. An
     * unavailable service with an unknown type is dropped quietly, but an available one with an
     * unknown type throws, and then no list is returned.
     */
    fun toAvailableEntities(list: List<RoadsideServiceApiModel>): List<RoadsideServiceEntity> =
        list.filter { it.status == AVAILABLE_STATUS }.map { toServiceEntity(it) }
}
