package com.talvario.mobilesdk.drivedetector.internal.persistence.converter

import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTransitionEntity

internal class GeofenceTransitionConverter {

    // Resolves a stored string back to its entity by the entity's value
    private val lookupMap: (String) -> GeofenceTransitionEntity?

    init {
        val index = GeofenceTransitionEntity.values().map { it.value to it }.toMap()
        lookupMap = { index[it] }
    }

    /**
     * Null stays null, and a string matching no entity's value also gives null instead of an
     * error.
     */
    fun fromString(s: String?): GeofenceTransitionEntity? = s?.let { lookupMap(it) }

    fun toString(entity: GeofenceTransitionEntity?): String? = entity?.value
}
