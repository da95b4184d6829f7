/*
 * Declares two Hilt view-model modules: BindsModule exposes PNCCollectionViewModel as a ViewModel,
 * and KeyModule supplies the class's fully qualified name as its key string.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection;

import androidx.lifecycle.ViewModel;

public final class PNCCollectionViewModel_HiltModules {
  private PNCCollectionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PNCCollectionViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionViewModel";
    }
  }
}
