/*
 * Builds DoNotDisturbMonitorImpl objects by taking a TupleWriter and a NotificationManager from
 * two providers that it stores at construction.
 */
package com.talvario.sdk.internal.distraction;

import android.app.NotificationManager;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DoNotDisturbMonitorImpl_Factory implements Factory {
  private final Provider writerProvider;

  private final Provider notificationManagerProvider;

  public DoNotDisturbMonitorImpl_Factory(Provider writerProvider,
      Provider notificationManagerProvider) {
    this.writerProvider = writerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  /**
   * Each call reads both providers again and returns a new monitor. Whether the writer or manager
   * is reused is up to those providers. A provider that yields another type throws
   * ClassCastException at the cast.
   */
  @Override
  public DoNotDisturbMonitorImpl get() {
    return newInstance((TupleWriter) writerProvider.get(), (NotificationManager) notificationManagerProvider.get());
  }

  public static DoNotDisturbMonitorImpl_Factory create(
      Provider writerProvider,
      Provider notificationManagerProvider) {
    return new DoNotDisturbMonitorImpl_Factory(writerProvider, notificationManagerProvider);
  }

  public static DoNotDisturbMonitorImpl newInstance(TupleWriter writer,
      NotificationManager notificationManager) {
    return new DoNotDisturbMonitorImpl(writer, notificationManager);
  }
}
