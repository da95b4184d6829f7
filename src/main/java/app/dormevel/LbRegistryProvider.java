package app.dormevel;

/**
 * Every get() call builds a new RetainedLifecycleImpl. Any reuse depends on the caller.
 */
public final class LbRegistryProvider implements javax.inject.Provider {
    @Override
    public final Object get() {
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
