package com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow

import android.content.Intent
import kotlinx.coroutines.flow.Flow

/**
 * The system broadcasts of the given actions, as a flow.
 */
interface BroadcastFlow {
    fun broadcasts(vararg actions: String): Flow<Intent>
}
