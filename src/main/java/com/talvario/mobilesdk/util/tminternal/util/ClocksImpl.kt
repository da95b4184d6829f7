/*
 * Supplies the system clock in UTC and in the device's default zone.
 */
package com.talvario.mobilesdk.util.tminternal.util

import java.time.Clock

class ClocksImpl : Clocks {
    override val utc: Clock = Clock.systemUTC()
    override val system: Clock = Clock.systemDefaultZone()
}
