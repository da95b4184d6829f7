/*
 * Wires GlobalMonitorsImpl to nine monitors: speed, coarse speed, drive-start activity, aggregate
 * car connection, on-foot, step count, step detection, location and activity. The constructor and
 * create only store the nine providers. get() pulls one monitor from each provider and hands them
 * to newInstance, which calls the GlobalMonitorsImpl constructor. Every get() call builds a new
 * GlobalMonitorsImpl, while whether the monitors inside it are shared with other consumers depends
 * on what each provider returns.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.monitors.activity.ActivityMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.location.LocationMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitor;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class GlobalMonitorsImpl_Factory implements Factory {
  private final Provider speedMonitorProvider;

  private final Provider coarseSpeedMonitorProvider;

  private final Provider driveStartActivityMonitorProvider;

  private final Provider aggregateCarConnectionMonitorProvider;

  private final Provider onFootMonitorProvider;

  private final Provider stepCountMonitorProvider;

  private final Provider stepDetectMonitorProvider;

  private final Provider locationMonitorProvider;

  private final Provider activityMonitorProvider;

  /**
   * Parameter order here, in create and in newInstance must stay identical. All nine fields share
   * the raw Provider type, so a swapped pair would still compile and would fail only when get()
   * casts the result.
   */
  public GlobalMonitorsImpl_Factory(Provider speedMonitorProvider,
      Provider coarseSpeedMonitorProvider,
      Provider driveStartActivityMonitorProvider,
      Provider aggregateCarConnectionMonitorProvider,
      Provider onFootMonitorProvider,
      Provider stepCountMonitorProvider,
      Provider stepDetectMonitorProvider,
      Provider locationMonitorProvider,
      Provider activityMonitorProvider) {
    this.speedMonitorProvider = speedMonitorProvider;
    this.coarseSpeedMonitorProvider = coarseSpeedMonitorProvider;
    this.driveStartActivityMonitorProvider = driveStartActivityMonitorProvider;
    this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
    this.onFootMonitorProvider = onFootMonitorProvider;
    this.stepCountMonitorProvider = stepCountMonitorProvider;
    this.stepDetectMonitorProvider = stepDetectMonitorProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.activityMonitorProvider = activityMonitorProvider;
  }

  @Override
  public GlobalMonitorsImpl get() {
    // Providers are queried strictly left to right, speed monitor first and activity monitor last,
    // so any work done while creating a monitor happens in that order. If one provider throws, the
    // providers after it are never queried.
    return newInstance((SpeedMonitor) speedMonitorProvider.get(), (CoarseSpeedMonitor) coarseSpeedMonitorProvider.get(), (DriveStartActivityMonitor) driveStartActivityMonitorProvider.get(), (AggregateCarConnectionMonitor) aggregateCarConnectionMonitorProvider.get(), (OnFootMonitor) onFootMonitorProvider.get(), (StepCountMonitor) stepCountMonitorProvider.get(), (StepDetectMonitor) stepDetectMonitorProvider.get(), (LocationMonitor) locationMonitorProvider.get(), (ActivityMonitor) activityMonitorProvider.get());
  }

  /**
   * Static wrapper around the constructor with no behaviour of its own, so the same
   * parameter-order rule applies.
   */
  public static GlobalMonitorsImpl_Factory create(Provider speedMonitorProvider,
      Provider coarseSpeedMonitorProvider,
      Provider driveStartActivityMonitorProvider,
      Provider aggregateCarConnectionMonitorProvider,
      Provider onFootMonitorProvider,
      Provider stepCountMonitorProvider,
      Provider stepDetectMonitorProvider,
      Provider locationMonitorProvider,
      Provider activityMonitorProvider) {
    return new GlobalMonitorsImpl_Factory(speedMonitorProvider, coarseSpeedMonitorProvider, driveStartActivityMonitorProvider, aggregateCarConnectionMonitorProvider, onFootMonitorProvider, stepCountMonitorProvider, stepDetectMonitorProvider, locationMonitorProvider, activityMonitorProvider);
  }

  /**
   * Builds the aggregate directly from monitors that are already resolved. Unlike the
   * MonitorsModule companion factories, it makes no null check, so a null monitor reaches the
   * constructor unchanged.
   */
  public static GlobalMonitorsImpl newInstance(SpeedMonitor speedMonitor,
      CoarseSpeedMonitor coarseSpeedMonitor,
      DriveStartActivityMonitor driveStartActivityMonitor,
      AggregateCarConnectionMonitor aggregateCarConnectionMonitor,
      OnFootMonitor onFootMonitor, StepCountMonitor stepCountMonitor,
      StepDetectMonitor stepDetectMonitor, LocationMonitor locationMonitor,
      ActivityMonitor activityMonitor) {
    return new GlobalMonitorsImpl(speedMonitor, coarseSpeedMonitor, driveStartActivityMonitor, aggregateCarConnectionMonitor, onFootMonitor, stepCountMonitor, stepDetectMonitor, locationMonitor, activityMonitor);
  }
}
