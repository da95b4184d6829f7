/*
 * Two uninstantiable Hilt modules: BindsModule exposes CrashClosedDialogViewModel as a ViewModel,
 * and KeyModule supplies its qualified class name as a key.
 */
package com.talvario.drivewell.ui.closed;

import androidx.lifecycle.ViewModel;

public final class CrashClosedDialogViewModel_HiltModules {
  private CrashClosedDialogViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CrashClosedDialogViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Must equal the class's qualified name; renaming or moving the class does not update this
      // literal.
      return "com.talvario.drivewell.ui.closed.CrashClosedDialogViewModel";
    }
  }
}
