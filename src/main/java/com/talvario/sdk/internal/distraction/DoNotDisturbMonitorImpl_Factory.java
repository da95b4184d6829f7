package com.talvario.sdk.internal.distraction;

import android.app.NotificationManager;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;

import ec.a_2;

import pb.c_2;

/**
 * Builds a new DoNotDisturbMonitorImpl on every get(), reading both sources again each time.
 */
public final class DoNotDisturbMonitorImpl_Factory implements c_2 {
  private final a_2 writerProvider;

  private final a_2 notificationManagerProvider;

  public DoNotDisturbMonitorImpl_Factory(a_2 writerProvider,
      a_2 notificationManagerProvider) {
    this.writerProvider = writerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public DoNotDisturbMonitorImpl get() {
    // Casts follow constructor order; a source yielding another type fails here with
    // ClassCastException.
    return newInstance((TupleWriter) writerProvider.get(), (NotificationManager) notificationManagerProvider.get());
  }

  public static DoNotDisturbMonitorImpl_Factory create(
      a_2 writerProvider,
      a_2 notificationManagerProvider) {
    return new DoNotDisturbMonitorImpl_Factory(writerProvider, notificationManagerProvider);
  }

  public static DoNotDisturbMonitorImpl newInstance(TupleWriter writer,
      NotificationManager notificationManager) {
    return new DoNotDisturbMonitorImpl(writer, notificationManager);
  }
}
