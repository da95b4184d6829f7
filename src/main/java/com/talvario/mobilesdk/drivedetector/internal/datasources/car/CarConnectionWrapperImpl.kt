/*
 * Exposes the car connection type as one hot flow shared by all collectors. It is fed by a
 * CarConnection created through the factory, whose LiveData type is adapted to a flow.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car

import androidx.lifecycle.asFlow

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageModule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

internal class CarConnectionWrapperImpl(
    private val carConnectionFactory: CarConnectionFactory,
    @DetectingStageModule.StageScope scope: CoroutineScope
): CarConnectionWrapper {
    /**
     * Eager sharing in the stage scope starts the upstream at construction, so one CarConnection
     * serves every collector. A replay of 1 hands late collectors the latest type at once.
     */
    override val connectionType: Flow<Int> = flow {
        val carConnection = carConnectionFactory.create()
        emitAll(carConnection.type.asFlow())
    }.shareIn(
        scope = scope,
        replay = 1,
        started = SharingStarted.Eagerly
    )
}
