/*
 * Emits null through the given ImpactDataFilter and returns whatever emit returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ImpactDataFilter

private suspend fun EmitContinuation14(filter: ImpactDataFilter): Any? =
    filter.emit(null)
