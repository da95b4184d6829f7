/*
 * Holds the two Hilt modules for the notification-permission dialog view model: BindsModule binds
 * it as a ViewModel, and KeyModule returns its fully qualified class name as the string paired
 * with that binding.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission;

import androidx.lifecycle.ViewModel;

public final class NPInfoDialogViewModel_HiltModules {
  private NPInfoDialogViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(NPInfoDialogViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.notificationpermission.NPInfoDialogViewModel";
    }
  }
}
