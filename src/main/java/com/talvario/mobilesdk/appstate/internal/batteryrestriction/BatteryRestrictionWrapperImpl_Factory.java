/*
 * Builds BatteryRestrictionWrapperImpl objects for Dagger from three providers: a PowerManager, an
 * ActivityManager and a Context. create wraps the providers in a factory, and get pulls one value
 * from each provider and hands them to newInstance. newInstance can also be called directly when
 * the three objects are already at hand.
 */
package com.talvario.mobilesdk.appstate.internal.batteryrestriction;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BatteryRestrictionWrapperImpl_Factory implements Factory {
  private final Provider activityManagerProvider;

  private final Provider contextProvider;

  private final Provider powerManagerProvider;

  /**
   * The constructor takes its providers in power, activity, context order, which differs from the
   * field order. create and get both follow the constructor order, so callers must pass the
   * providers in that order too.
   */
  public BatteryRestrictionWrapperImpl_Factory(Provider powerManagerProvider,
      Provider activityManagerProvider, Provider contextProvider) {
    this.powerManagerProvider = powerManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.contextProvider = contextProvider;
  }

  public static BatteryRestrictionWrapperImpl_Factory create(Provider powerManagerProvider,
      Provider activityManagerProvider, Provider contextProvider) {
    return new BatteryRestrictionWrapperImpl_Factory(powerManagerProvider, activityManagerProvider, contextProvider);
  }

  public static BatteryRestrictionWrapperImpl newInstance(PowerManager powerManager,
      ActivityManager activityManager, Context context) {
    return new BatteryRestrictionWrapperImpl(powerManager, activityManager, context);
  }

  @Override
  public BatteryRestrictionWrapperImpl get() {
    return newInstance((PowerManager)this.powerManagerProvider.get(), (ActivityManager)this.activityManagerProvider.get(), (Context)this.contextProvider.get());
  }
}
