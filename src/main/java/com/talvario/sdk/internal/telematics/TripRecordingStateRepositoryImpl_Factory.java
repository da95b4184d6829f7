/*
 * Dagger factory for the trip recording state repository, which takes no dependencies. create()
 * returns one shared factory instance, while get() and newInstance() build a new repository on
 * every call.
 */
package com.talvario.sdk.internal.telematics;

import dagger.internal.Factory;

public final class TripRecordingStateRepositoryImpl_Factory implements Factory<TripRecordingStateRepositoryImpl> {
  public static TripRecordingStateRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TripRecordingStateRepositoryImpl newInstance() {
    return new TripRecordingStateRepositoryImpl();
  }

  @Override
  public TripRecordingStateRepositoryImpl get() {
    return newInstance();
  }

  public abstract static class InstanceHolder {
    private static final TripRecordingStateRepositoryImpl_Factory INSTANCE = new TripRecordingStateRepositoryImpl_Factory();
  }
}
