package com.talvario.sdk.internal.coordinate

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.sdk.CLog

/**
 * Answers the filter engine when it finds a second engine instance running. The SDK takes no
 * action on a duplicate: it is logged and reported as not handled.
 */
internal class DuplicateListenerImpl : DuplicateListener {
    override fun onDuplicateEngineDetected(): Boolean {
        CLog.w(TAG, "Duplicate filter engine detected")
        return false
    }

    private companion object {
        private const val TAG = "DuplicateListener"
    }
}
