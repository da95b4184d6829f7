/*
 * Singleton CmtFgs entry point that keeps no state of its own and forwards both getters to
 * FgsComponentAccessor.
 */
package com.talvario.mobilesdk.fgs.internal

import com.talvario.mobilesdk.fgs.tminternal.CmtFgs
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager

/** The initialized foreground-service SDK; each call reads the current component. */
internal object CmtFgsImpl : CmtFgs {
    /**
     * Delegates to the accessor's fgsManager(), which is named differently from this getter.
     */
    override fun cmtFgsManager(): CmtFgsManager = FgsComponentAccessor.fgsManager()

    override fun cmtNotificationManager(): CmtNotificationManager =
        FgsComponentAccessor.cmtNotificationManager()
}
