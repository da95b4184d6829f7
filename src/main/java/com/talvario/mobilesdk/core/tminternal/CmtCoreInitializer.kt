/*
 * Builds the SDK component graph via initCore and exposes cmtCore and tmInternalApi from it on
 * first read. initialize must run before either property is read, or the read throws
 * IllegalStateException and is retried on the next read.
 */
package com.talvario.mobilesdk.core.tminternal

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.internal.initCore
import com.talvario.mobilesdk.core.internal.SdkComponents

object CmtCoreInitializer {
    /**
     * The value is cached after the first successful read, so a later initialize call does not
     * change it.
     */
    val cmtCore: CmtCore by lazy {
        getInitializedCore().cmtCore
    }

    val tmInternalApi: TmInternalApi by lazy {
        getInitializedCore().tmInternalApi
    }

    private var component: SdkComponents? = null

    internal fun getInitializedCore(): SdkComponents =
        component ?: throw IllegalStateException("CmtCore is not initialized.")

    @JvmStatic
    fun initialize(context: Context, configuration: CmtCoreConfiguration, logger: CmtLogger? = null) {
        component = initCore(context, configuration, logger)
    }
}
