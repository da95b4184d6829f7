package com.talvario.mobilesdk.drivedetector.internal.datasources.car

import kotlinx.coroutines.flow.Flow

/** The car connection type (CarConnection.CONNECTION_TYPE_*) as the OS reports it. */
internal interface CarConnectionWrapper {
    val connectionType: Flow<Int>
}
