/*
 * Dagger factory with no inputs that supplies the process-wide AndroidX LifecycleOwner from
 * ProcessLifecycleOwner.get. It is shared through a single factory instance created on first use.
 */
package com.talvario.mobilesdk.crash.internal;

public final class ProcessLifecycleProvider implements dagger.internal.Factory {

    @Override
    public Object get() {
        return provideLifecycle();
    }

    /**
     * Typed version of get, which returns Object; both return the same process owner.
     */
    public androidx.lifecycle.LifecycleOwner getLifecycle() {
        return provideLifecycle();
    }

    public static ProcessLifecycleProvider create() {
        return SingletonHolder.getInstance();
    }

    /**
     * Static path for callers that need the owner without a factory. The null check throws before
     * a null owner can escape.
     */
    public static androidx.lifecycle.LifecycleOwner provideLifecycle() {
        androidx.lifecycle.LifecycleOwner result = androidx.lifecycle.ProcessLifecycleOwner.get();
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    private static final class SingletonHolder {

        private static final ProcessLifecycleProvider INSTANCE = new ProcessLifecycleProvider();

        private SingletonHolder() {
        }

        public static ProcessLifecycleProvider getInstance() {
            return INSTANCE;
        }
    }
}
