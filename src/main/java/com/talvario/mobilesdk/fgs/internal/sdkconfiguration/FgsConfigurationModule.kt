package com.talvario.mobilesdk.fgs.internal.sdkconfiguration

import com.talvario.mobilesdk.fgs.tminternal.CmtFgs
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration

/** Module that takes the SDK configuration out of the foreground-service configuration. */
internal abstract class FgsConfigurationModule {
    companion object {
        fun provideSdkConfiguration(fgsConfiguration: CmtFgs.Configuration): CmtFgsSdkConfiguration =
            fgsConfiguration.sdkConfiguration
    }
}
