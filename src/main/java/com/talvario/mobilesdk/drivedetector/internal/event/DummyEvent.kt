/*
 * An Event that carries only a timestamp and no other payload.
 */
package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

data class DummyEvent(
    override val time: DdTime,
) : Event()
