/*
 * Declares bindings for the configuration layer. Each abstract method maps the implementation
 * named by its parameter type to the interface it returns. ConfigurationBindings also binds
 * SdkConfigurationManagerImpl, but it pairs SdkConfiguration with EffectiveSdkConfiguration rather
 * than AwaitingSdkConfiguration.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationManager;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher;
import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration;

public abstract class SdkConfigurationModule {

  public abstract SdkConfiguration configuration(AwaitingSdkConfiguration awaiting);

  public abstract SdkConfigurationManager configurationManager(SdkConfigurationManagerImpl manager);

  public abstract SdkConfigurationOverrides configurationOverrides(AwaitingOverrides awaitingOverrides);

  public abstract SdkConfigurationRefresher configurationRefresher(InitAwaitSdkConfigurationRefresher refresher);
}
