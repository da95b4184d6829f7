/*
 * Supplies ProcessExitExecutorImpl objects to Dagger; with no dependencies, each get() simply
 * returns a newly constructed instance.
 */
package com.talvario.mobilesdk.fgs.internal.autoexit;

import dagger.internal.Factory;
public final class ProcessExitExecutorImpl_Factory implements Factory<ProcessExitExecutorImpl> {

    /**
     * The JVM initialises this holder only when create() first reads INSTANCE, so one stateless
     * factory is built lazily and shared.
     */
    public static final class InstanceHolder {
        private static final ProcessExitExecutorImpl_Factory INSTANCE = new ProcessExitExecutorImpl_Factory();

        private InstanceHolder() {}
    }

    public static ProcessExitExecutorImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ProcessExitExecutorImpl newInstance() {
        return new ProcessExitExecutorImpl();
    }

    @Override
    public ProcessExitExecutorImpl get() {
        return newInstance();
    }
}
