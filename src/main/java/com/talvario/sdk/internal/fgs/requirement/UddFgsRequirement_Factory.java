/*
 * Produces UddFgsRequirement objects with no dependencies. create returns the single factory kept
 * by UddFactoryHolder, which is initialized on first use, and get builds a new requirement per
 * call.
 */
package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

public final class UddFgsRequirement_Factory implements Factory<UddFgsRequirement> {

    public static abstract class UddFactoryHolder {
        private static final UddFgsRequirement_Factory instance = new UddFgsRequirement_Factory();

        public static UddFgsRequirement_Factory getInstance() {
            return instance;
        }
    }

    public static UddFgsRequirement_Factory create() {
        return UddFactoryHolder.getInstance();
    }

    public static UddFgsRequirement newInstance() {
        return new UddFgsRequirement();
    }

    @Override
    public UddFgsRequirement get() {
        return newInstance();
    }
}
