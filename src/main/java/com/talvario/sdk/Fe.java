package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.engine.FeTimeLogger;
import com.talvario.sdk.internal.engine.FeTimeLoggerImpl;
import com.talvario.sdk.internal.engine.FilterEngineInterface;

/**
 * Static access to the SDK's filter engine, for code that is not handed one.
 */
public final class Fe {

    private Fe() {
    }

    /**
     * The filter engine of the initialized SDK.
     */
    public static FilterEngineInterface get(Context context) {
        return SdkComponentImpl.getInstance().getFilterEngine();
    }

    /**
     * The filter engine, or null while the SDK is not initialized.
     */
    public static FilterEngineInterface getMaybeNull() {
        if (!Sdk.isInitialized()) {
            return null;
        }
        return SdkComponentImpl.getInstance().getFilterEngine();
    }

    /**
     * A logger that writes the current time into the filter engine log.
     */
    public static FeTimeLogger getTimeLogger(Context context) {
        return new FeTimeLoggerImpl(get(context));
    }
}
