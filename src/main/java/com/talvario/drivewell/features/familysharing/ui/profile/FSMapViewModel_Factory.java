/*
 * Creates FSMapViewModel with no arguments. get() and newInstance() each build a new instance,
 * while create() hands out the single stateless factory kept in InstanceHolder.
 */
package com.talvario.drivewell.features.familysharing.ui.profile;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FSMapViewModel_Factory implements Factory<FSMapViewModel> {
  @Override
  public FSMapViewModel get() {
    return newInstance();
  }

  public static FSMapViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FSMapViewModel newInstance() {
    return new FSMapViewModel();
  }

  public static final class InstanceHolder {
    private static final FSMapViewModel_Factory INSTANCE = new FSMapViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
