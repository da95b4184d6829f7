/*
 * create returns one shared factory from InstanceHolder, while each get, createInstance or
 * newInstance returns a new SessionInfoValidatorImpl. That class has no fields, so separate
 * instances behave identically.
 */
package com.talvario.mobilesdk.core.internal;

public final class SessionInfoValidatorFactory implements dagger.internal.Factory {

    public static final class InstanceHolder {
        private static final SessionInfoValidatorFactory INSTANCE = new SessionInfoValidatorFactory();

        private InstanceHolder() {
        }

        public static SessionInfoValidatorFactory getInstance() {
            return INSTANCE;
        }
    }

    public static SessionInfoValidatorFactory create() {
        return InstanceHolder.getInstance();
    }

    public static SessionInfoValidatorImpl newInstance() {
        return new SessionInfoValidatorImpl();
    }

    public final SessionInfoValidatorImpl createInstance() {
        return newInstance();
    }

    @Override
    public final Object get() {
        return newInstance();
    }
}
