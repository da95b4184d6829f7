/*
 * Groups two uninstantiable holders for AddContactViewModel. BindsModule declares an abstract
 * mapping from AddContactViewModel to ViewModel. KeyModule.provide returns the view model's fully
 * qualified class name as a string.
 */
package com.talvario.drivewell.features.crashAssist.ui.addcontactflow;

import androidx.lifecycle.ViewModel;

public final class AddContactViewModel_HiltModules {
  private AddContactViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AddContactViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return  "com.talvario.drivewell.features.crashAssist.ui.addcontactflow.AddContactViewModel";
    }
  }
}
