package com.talvario.mobilesdk.drivedetector.internal.battery

import kotlinx.coroutines.flow.Flow

/** Whether the battery allows detecting. */
internal interface BatteryObserver {
    fun getBatteryOk(): Flow<Boolean>
}
