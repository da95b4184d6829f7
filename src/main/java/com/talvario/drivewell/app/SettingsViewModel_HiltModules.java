/*
 * Holds the binding declarations for SettingsViewModel. BindsModule maps it to the ViewModel type,
 * and KeyModule supplies its fully qualified class name as the key that identifies it. Private
 * constructors keep both from being instantiated.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.app.SettingsViewModel";
    }
  }
}
