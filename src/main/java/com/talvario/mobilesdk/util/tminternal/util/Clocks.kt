package com.talvario.mobilesdk.util.tminternal.util

import java.time.Clock

/**
 * The UTC clock and the clock of the system default zone.
 */
interface Clocks {
    val utc: Clock
    val system: Clock
}
