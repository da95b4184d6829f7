/*
 * Turns any raw config value into a duration through Lenients.lenientDuration.
 */
package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Lenients

internal val StepCountStopDelay = { it: Any -> Lenients.lenientDuration(it) }
