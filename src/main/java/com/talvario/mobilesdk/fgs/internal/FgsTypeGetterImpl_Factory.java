/*
 * Creates FgsTypeGetterImpl objects from four collaborators: a permission checker, build version,
 * app importance info and manifest info. The constructor only stores the four providers, so
 * nothing is resolved until get(). Each get() pulls one value from every provider and builds a new
 * FgsTypeGetterImpl. newInstance lets code that already holds the four values construct one
 * without any providers.
 */
package com.talvario.mobilesdk.fgs.internal;

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportanceInfo;
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.manifestinfo.ManifestInfo;
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class FgsTypeGetterImpl_Factory implements Factory {
  private final Provider permissionCheckerProvider;

  private final Provider buildVersionProvider;

  private final Provider appImportanceInfoProvider;

  private final Provider manifestInfoProvider;

  /**
   * Only stores the providers, so no dependency is resolved yet; resolution waits for get().
   */
  public FgsTypeGetterImpl_Factory(Provider permissionCheckerProvider,
      Provider buildVersionProvider,
      Provider appImportanceInfoProvider,
      Provider manifestInfoProvider) {
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.buildVersionProvider = buildVersionProvider;
    this.appImportanceInfoProvider = appImportanceInfoProvider;
    this.manifestInfoProvider = manifestInfoProvider;
  }

  @Override
  public FgsTypeGetterImpl get() {
    // The providers are called left to right, and each result is cast to its type. A provider that
    // yields the wrong type causes a ClassCastException here, at get() time, rather than when the
    // factory is created.
    return newInstance((PermissionChecker) permissionCheckerProvider.get(), (BuildVersion) buildVersionProvider.get(), (AppImportanceInfo) appImportanceInfoProvider.get(), (ManifestInfo) manifestInfoProvider.get());
  }

  public static FgsTypeGetterImpl_Factory create(
      Provider permissionCheckerProvider,
      Provider buildVersionProvider,
      Provider appImportanceInfoProvider,
      Provider manifestInfoProvider) {
    return new FgsTypeGetterImpl_Factory(permissionCheckerProvider, buildVersionProvider, appImportanceInfoProvider, manifestInfoProvider);
  }

  /**
   * Passes the arguments to the constructor unchanged and adds no null checks of its own.
   */
  public static FgsTypeGetterImpl newInstance(PermissionChecker permissionChecker,
      BuildVersion buildVersion, AppImportanceInfo appImportanceInfo, ManifestInfo manifestInfo) {
    return new FgsTypeGetterImpl(permissionChecker, buildVersion, appImportanceInfo, manifestInfo);
  }
}
