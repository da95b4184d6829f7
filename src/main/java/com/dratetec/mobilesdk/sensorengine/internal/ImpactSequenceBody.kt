package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ImpactManagerImpl
import kotlinx.coroutines.flow.Flow

/**
 * Body of ImpactManagerImpl.impactSequences: on each collection, resolves the engine's impact
 * manager and returns its impact sequences.
 */
internal class ImpactSequenceBody(private val manager: ImpactManagerImpl) : suspend () -> Flow<Any> {
    override suspend fun invoke(): Flow<Any> = manager.resolveImpactManager().impactSequences
}
