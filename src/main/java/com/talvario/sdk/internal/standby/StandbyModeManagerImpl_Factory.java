/*
 * Lets Dagger build StandbyModeManagerImpl. It stores one Provider per constructor dependency and,
 * on each get(), asks every provider for a value, passing the ten results in constructor order to
 * newInstance. Nothing is cached here, so each get() returns a new manager. The static create and
 * newInstance methods offer the same two steps without needing a factory already in hand.
 */
package com.talvario.sdk.internal.standby;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.TelematicsController;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.drivedetector.BgTripReceiverInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

public final class StandbyModeManagerImpl_Factory implements Factory<StandbyModeManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CmtNotificationManager> notificationManagerProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  /**
   * A null from this provider is passed through unchanged; StandbyModeManagerImpl then logs and
   * skips all alarm scheduling and cancelling.
   */
  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<BgTripReceiverInterface> bgTripReceiverProvider;

  private final Provider<TripRecordingStateRepository> tripRecordingStateRepositoryProvider;

  private final Provider<TelematicsController> telematicsControllerProvider;

  /**
   * Keeps the providers unresolved, so building the factory creates none of the ten dependencies.
   */
  public StandbyModeManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CmtNotificationManager> notificationManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<BgTripReceiverInterface> bgTripReceiverProvider,
      Provider<TripRecordingStateRepository> tripRecordingStateRepositoryProvider,
      Provider<TelematicsController> telematicsControllerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.configurationProvider = configurationProvider;
    this.deviceEventsManagerProvider = deviceEventsManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.bgTripReceiverProvider = bgTripReceiverProvider;
    this.tripRecordingStateRepositoryProvider = tripRecordingStateRepositoryProvider;
    this.telematicsControllerProvider = telematicsControllerProvider;
  }

  @Override
  public StandbyModeManagerImpl get() {
    // Providers are called in parameter order on every get(), and a provider that throws prevents
    // the later ones from running. A telematics controller and trip repository are obtained even
    // if standby is never entered.
    return newInstance(contextProvider.get(), preferencesProvider.get(), notificationManagerProvider.get(), configurationProvider.get(), deviceEventsManagerProvider.get(), localBroadcastManagerProvider.get(), alarmManagerProvider.get(), bgTripReceiverProvider.get(), tripRecordingStateRepositoryProvider.get(), telematicsControllerProvider.get());
  }

  /**
   * Same effect as the constructor, reachable through a static call.
   */
  public static StandbyModeManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CmtNotificationManager> notificationManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<BgTripReceiverInterface> bgTripReceiverProvider,
      Provider<TripRecordingStateRepository> tripRecordingStateRepositoryProvider,
      Provider<TelematicsController> telematicsControllerProvider) {
    return new StandbyModeManagerImpl_Factory(contextProvider, preferencesProvider, notificationManagerProvider, configurationProvider, deviceEventsManagerProvider, localBroadcastManagerProvider, alarmManagerProvider, bgTripReceiverProvider, tripRecordingStateRepositoryProvider, telematicsControllerProvider);
  }

  /**
   * Builds directly from values that are already resolved, bypassing the providers. All ten
   * parameters have distinct types, so a reordering in the manager's constructor shows up as a
   * compile error here rather than a silent swap.
   */
  public static StandbyModeManagerImpl newInstance(Context context,
      SharedPreferences preferences, CmtNotificationManager notificationManager,
      Configuration configuration, DeviceEventsManagerInterface deviceEventsManager,
      LocalBroadcastManager localBroadcastManager, AlarmManager alarmManager,
      BgTripReceiverInterface bgTripReceiver,
      TripRecordingStateRepository tripRecordingStateRepository,
      TelematicsController telematicsController) {
    return new StandbyModeManagerImpl(context, preferences, notificationManager, configuration, deviceEventsManager, localBroadcastManager, alarmManager, bgTripReceiver, tripRecordingStateRepository, telematicsController);
  }
}
