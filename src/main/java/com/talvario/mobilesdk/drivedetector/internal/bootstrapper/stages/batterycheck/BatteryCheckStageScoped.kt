package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck

import javax.inject.Scope

/** One instance per battery-check-stage component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BatteryCheckStageScoped
