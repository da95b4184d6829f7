/*
 * Dagger factory for DriveDetectorHandlerProvider, which takes no dependencies, so create()
 * returns the one static factory instance.
 */
package com.talvario.mobilesdk.drivedetector.internal.util;

import dagger.internal.Factory;

public final class DriveDetectorHandlerProvider_Factory implements Factory<DriveDetectorHandlerProvider> {
  private static final DriveDetectorHandlerProvider_Factory INSTANCE = new DriveDetectorHandlerProvider_Factory();

  @Override
  public DriveDetectorHandlerProvider get() {
    // Even so, each get() constructs a new DriveDetectorHandlerProvider.
    return newInstance();
  }

  public static DriveDetectorHandlerProvider_Factory create() {
    return INSTANCE;
  }

  public static DriveDetectorHandlerProvider newInstance() {
    return new DriveDetectorHandlerProvider();
  }
}
