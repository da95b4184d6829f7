package com.talvario.mobilesdk.drivedetector.internal.persistence.converter

import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTypeEntity

internal class GeofenceTypeConverter {

    // Resolves a stored string back to its entity by the entity's value
    private val lookupMap: (String) -> GeofenceTypeEntity?

    init {
        // If two entities share a value, toMap keeps the later one, so lookups resolve to it.
        val index = GeofenceTypeEntity.values().map { it.value to it }.toMap()
        lookupMap = { index[it] }
    }

    fun fromString(s: String?): GeofenceTypeEntity? = s?.let { lookupMap(it) }

    fun toString(entity: GeofenceTypeEntity?): String? = entity?.value
}
