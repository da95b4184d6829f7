/*
 * Holds two Dagger modules for ContactViewModel: BindsModule exposes it as a ViewModel, and
 * KeyModule returns its fully qualified class name as its string key.
 */
package com.talvario.drivewell.features.crashAssist.ui.shared;

import androidx.lifecycle.ViewModel;

public final class ContactViewModel_HiltModules {
  private ContactViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ContactViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.shared.ContactViewModel";
    }
  }
}
