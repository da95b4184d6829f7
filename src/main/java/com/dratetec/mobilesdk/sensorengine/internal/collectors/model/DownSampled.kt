package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.dratetec.recording.pablo.Pablo

/** A sample that is handed to the down-sampler (Pablo) before it is recorded. */
interface DownSampled {
    fun downSample(downSampler: Pablo)
}
