/*
 * Exposes a ConfigurationOverridesImpl under the SdkConfigurationOverrides interface through one
 * abstract provider method.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides;

public abstract class ConfigurationOverridesModule {
    public abstract SdkConfigurationOverrides provideOverrides(ConfigurationOverridesImpl overrides);
}
