/*
 * Exposes the notification-permission dialog view model's key string as a Dagger Factory. Both
 * get() and the static provide() read KeyModule.provide() and pass the result through
 * checkNotNullFromProvides, which rejects null. create() always returns the single instance held
 * in InstanceHolder.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NPInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NPInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = NPInfoDialogViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final NPInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NPInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
