package com.talvario.mobilesdk.crash.internal;

/**
 * get and getLifecycle both return the same provideLifecycle value.
 */
public final class ProcessLifecycleProvider implements pb.c_2 {

    @Override
    public Object get() {
        return provideLifecycle();
    }

    public androidx.lifecycle.t_2 getLifecycle() {
        return provideLifecycle();
    }

    public static ProcessLifecycleProvider create() {
        return SingletonHolder.getInstance();
    }

    public static androidx.lifecycle.t_2 provideLifecycle() {
        androidx.lifecycle.b0_2 result = androidx.lifecycle.q0_2.h.f;
        ld.l_2.j(result);
        return result;
    }

    /**
     * The holder class loads on the first create call, which builds the single shared instance
     * lazily.
     */
    private static final class SingletonHolder {

        private static final ProcessLifecycleProvider INSTANCE = new ProcessLifecycleProvider();

        private SingletonHolder() {
        }

        public static ProcessLifecycleProvider getInstance() {
            return INSTANCE;
        }
    }
}
