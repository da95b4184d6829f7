/*
 * Hands out Gson from SdkModule.Companion.getGson. The factory needs no inputs, so create() always
 * returns the one shared GsonHolder instance.
 */
package com.talvario.sdk.internal.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_GetGsonFactory implements Factory {
    public static SdkModule_Companion_GetGsonFactory create() {
        return GsonHolder.instance();
    }

    public static Gson getGson() {
        Gson gson = SdkModule.Companion.getGson();
        // A null Gson from the module ends here as a NullPointerException; otherwise the same
        // object is returned. get() calls the module again on each call.
        Preconditions.checkNotNullFromProvides(gson);
        return gson;
    }

    @Override
    public Gson get() {
        return getGson();
    }

    // Holds the single shared factory instance.
    public abstract static class GsonHolder {
        private static final SdkModule_Companion_GetGsonFactory INSTANCE = new SdkModule_Companion_GetGsonFactory();

        public static SdkModule_Companion_GetGsonFactory instance() {
            return INSTANCE;
        }
    }
}
