/*
 * Turns any raw config value into a duration through Lenients.lenientDuration.
 */
package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Lenients

internal val UaBurstStepCountRequestInterval = { it: Any -> Lenients.lenientDuration(it) }
