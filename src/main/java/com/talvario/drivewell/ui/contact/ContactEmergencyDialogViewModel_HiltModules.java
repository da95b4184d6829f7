/*
 * Holds two nested holders for the contact dialog view model. BindsModule's abstract binds method
 * types the view model as a ViewModel, and KeyModule's provide returns its fully qualified class
 * name as a string key.
 */
package com.talvario.drivewell.ui.contact;

import androidx.lifecycle.ViewModel;

public final class ContactEmergencyDialogViewModel_HiltModules {
  private ContactEmergencyDialogViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ContactEmergencyDialogViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.ui.contact.ContactEmergencyDialogViewModel";
    }
  }
}
