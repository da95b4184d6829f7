/*
 * Gives each BootstrapStage a fixed text label for diagnostics. The when has no else branch, so a
 * new stage will not compile until it gets a label here.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

internal val BootstrapStage.diagnosticName: String
    get() = when (this) {
        BootstrapStage.None -> "None"
        BootstrapStage.InitWait -> "InitWait"
        BootstrapStage.BatteryCheck -> "BatteryCheck"
        BootstrapStage.PermissionCheck -> "PermissionCheck"
        BootstrapStage.LocationCheck -> "LocationCheck"
        BootstrapStage.Detecting -> "Detecting"
    }
