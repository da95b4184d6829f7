/*
 * Declares two bindings: EffectiveSdkConfiguration serves as SdkConfiguration, and
 * SdkConfigurationManagerImpl serves as SdkConfigurationManager.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration;

public abstract class ConfigurationBindings {

    public abstract SdkConfiguration configuration(EffectiveSdkConfiguration config);

    public abstract SdkConfigurationManager configurationManager(SdkConfigurationManagerImpl manager);
}
