/*
 * Holds an SdkConfiguration together with its refresher and overrides, exposing the three values
 * it is given through the SdkConfigurationManager interface without further logic.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationManager
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher
import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration

class SdkConfigurationManagerImpl(
    override val configuration: SdkConfiguration,
    override val refresher: SdkConfigurationRefresher,
    override val overrides: SdkConfigurationOverrides
) : SdkConfigurationManager
