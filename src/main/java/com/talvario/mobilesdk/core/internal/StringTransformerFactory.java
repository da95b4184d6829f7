/*
 * Always hands out the single RedactorSingleton.INSTANCE as the PiiRedactor, from get,
 * createInstance and newInstance alike, so every injection point receives that same object.
 */
package com.talvario.mobilesdk.core.internal;

public final class StringTransformerFactory implements dagger.internal.Factory {

    public static final class InstanceHolder {
        private static final StringTransformerFactory INSTANCE = new StringTransformerFactory();

        private InstanceHolder() {
        }

        public static StringTransformerFactory getInstance() {
            return INSTANCE;
        }
    }

    public static StringTransformerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static PiiRedactor newInstance() {
        RedactorSingleton redactorSingleton = RedactorSingleton.INSTANCE;
        // A null INSTANCE fails here with NullPointerException rather than being injected.
        dagger.internal.Preconditions.checkNotNull(redactorSingleton);
        return redactorSingleton;
    }

    public final PiiRedactor createInstance() {
        return newInstance();
    }

    @Override
    public final Object get() {
        return newInstance();
    }
}
