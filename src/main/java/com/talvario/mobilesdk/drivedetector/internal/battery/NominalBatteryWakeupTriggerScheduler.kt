package com.talvario.mobilesdk.drivedetector.internal.battery

/** Schedules (or cancels) a wakeup for when the battery is back to nominal. */
internal interface NominalBatteryWakeupTriggerScheduler {
    fun schedule()

    fun cancel()
}
