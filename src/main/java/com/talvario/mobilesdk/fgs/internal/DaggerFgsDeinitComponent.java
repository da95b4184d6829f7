/*
 * Builds a small dependency graph that hands out ComponentEnabler objects backed by one Android
 * Context and its PackageManager. Callers get a Builder from builder(), must call bindContext
 * before build(), and then ask the built component for componentEnabler(). The component keeps the
 * Context for its whole lifetime and caches the PackageManager through a DoubleCheck provider.
 * Every enabler it returns therefore shares one PackageManager, while each enabler object is new.
 */
package com.talvario.mobilesdk.fgs.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvario.mobilesdk.drivedetector.util.internal.componentenabler.ComponentEnablerImpl;
import com.talvario.mobilesdk.drivedetector.util.tminternal.componentenabler.ComponentEnabler;

import java.util.Objects;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
public final class DaggerFgsDeinitComponent {
  private DaggerFgsDeinitComponent() {
  }

  public static FgsDeinitComponent.Builder builder() {
    return new Builder();
  }

  public static final class Builder implements FgsDeinitComponent.Builder {
    private Context bindContext;

    private Builder() {
    }

    @Override
    public Builder bindContext(Context context) {
      Objects.requireNonNull(context);
      this.bindContext = context;
      return this;
    }

    @Override
    public FgsDeinitComponent build() {
      // build() throws if bindContext was never called, because the field is then still null;
      // bindContext already rejects a null Context on its own.
      Preconditions.checkBuilderRequirement(this.bindContext, Context.class);
      return new FgsDeinitComponentImpl(this.bindContext);
    }
  }

  public static final class FgsDeinitComponentImpl implements FgsDeinitComponent {
    private final Context bindContext;

    private final FgsDeinitComponentImpl fgsDeinitComponentImpl = this;

    private Provider bindContextProvider;

    private Provider providePackageManager$fgs_impl_releaseProvider;

    private FgsDeinitComponentImpl(Context bindContextParam) {
      this.bindContext = bindContextParam;
      // initialize must run in the constructor so the providers exist before componentEnabler()
      // can read them.
      initialize(bindContextParam);
    }

    private ComponentEnablerImpl componentEnablerImpl() {
      return new ComponentEnablerImpl(bindContext,
          (PackageManager) providePackageManager$fgs_impl_releaseProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Context bindContextParam) {
      this.bindContextProvider = InstanceFactory.create(bindContextParam);
      // DoubleCheck runs the PackageManager lookup at most once per component and returns that
      // cached result on every later get().
      this.providePackageManager$fgs_impl_releaseProvider = DoubleCheck.provider(FgsAndroidModule_Companion_ProvidePackageManager$fgs_impl_releaseFactory.create(bindContextProvider));
    }

    @Override
    public ComponentEnabler componentEnabler() {
      // Not cached: two calls give two distinct ComponentEnablerImpl objects that share the same
      // Context and PackageManager.
      return componentEnablerImpl();
    }
  }
}
