/*
 * Builds UatRequesterImpl objects for Dagger from six dependencies: an Android Context, the Play
 * services activity recognition client, a build version, a permission checker, a configuration
 * snapshot and a transition parser. Each get reads all six providers afresh and passes them
 * through newInstance, so every call yields a new requester. create only wraps the providers;
 * nothing is resolved until get runs.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat;

import android.content.Context;

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.google.android.gms.location.ActivityRecognitionClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UatRequesterImpl_Factory implements Factory<UatRequesterImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Source of the Play services client the requester receives; it is resolved only inside get.
   */
  private final Provider<ActivityRecognitionClient> activityRecognitionClientProvider;

  private final Provider<BuildVersion> buildVersionProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  /**
   * Read once per get, so each requester holds whatever snapshot the provider returned when that
   * requester was built.
   */
  private final Provider<ConfigurationSnapshot> configProvider;

  /**
   * Typed to the ActivityTransitionParser interface, so the requester receives whichever
   * implementation the component binds.
   */
  private final Provider<ActivityTransitionParser> activityTransitionParserProvider;

  public UatRequesterImpl_Factory(Provider<Context> contextProvider,
                                  Provider<ActivityRecognitionClient> activityRecognitionClientProvider,
                                  Provider<BuildVersion> buildVersionProvider,
                                  Provider<PermissionChecker> permissionCheckerProvider,
                                  Provider<ConfigurationSnapshot> configProvider,
                                  Provider<ActivityTransitionParser> activityTransitionParserProvider) {
    this.contextProvider = contextProvider;
    this.activityRecognitionClientProvider = activityRecognitionClientProvider;
    this.buildVersionProvider = buildVersionProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.configProvider = configProvider;
    this.activityTransitionParserProvider = activityTransitionParserProvider;
  }

  @Override
  public UatRequesterImpl get() {
    // Arguments are resolved left to right and must stay in the constructor's parameter order. A
    // provider that throws stops the build before any later provider is read.
    return newInstance(contextProvider.get(), activityRecognitionClientProvider.get(), buildVersionProvider.get(), permissionCheckerProvider.get(), configProvider.get(), activityTransitionParserProvider.get());
  }

  public static UatRequesterImpl_Factory create(Provider<Context> contextProvider,
                                                Provider<ActivityRecognitionClient> activityRecognitionClientProvider,
                                                Provider<BuildVersion> buildVersionProvider,
                                                Provider<PermissionChecker> permissionCheckerProvider,
                                                Provider<ConfigurationSnapshot> configProvider,
                                                Provider<ActivityTransitionParser> activityTransitionParserProvider) {
    // Nothing is cached here; one factory may serve many get calls.
    return new UatRequesterImpl_Factory(contextProvider, activityRecognitionClientProvider, buildVersionProvider, permissionCheckerProvider, configProvider, activityTransitionParserProvider);
  }

  public static UatRequesterImpl newInstance(Context context,
                                             ActivityRecognitionClient activityRecognitionClient,
                                             BuildVersion buildVersion, PermissionChecker permissionChecker,
                                             ConfigurationSnapshot config,
                                             ActivityTransitionParser activityTransitionParser) {
    // Direct path for callers that already hold all six dependencies, bypassing the providers.
    return new UatRequesterImpl(context, activityRecognitionClient, buildVersion, permissionChecker, config, activityTransitionParser);
  }
}
