/*
 * Maps a ConfiguredState to its isDriving flag so it can be passed as a plain function.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState

internal object ExtractEntryFieldLambda : (ConfiguredState) -> Boolean {
    override fun invoke(entry: ConfiguredState): Boolean {
        return entry.isDriving
    }
}
