/*
 * Exposes the SDK's non-start reasons and trip-recording flag by delegating to an internal
 * NonStartManagerInterface. getDefault checks that the SDK is initialized and builds a new wrapper
 * around the SDK component's manager on every call. get instead returns one lazily created
 * instance that all callers share.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.types.NonStartReasons;


import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

public class NonStartManager {

    private static final Lazy<NonStartManager> instanceHolder = kotlin.LazyKt.lazy(new ManagerSupplier(2));

    private final NonStartManagerInterface managerInterface;

    public NonStartManager(NonStartManagerInterface managerInterface) {
        this.managerInterface = managerInterface;
    }

    private static NonStartManager createDefault() {
        Sdk.throwIfNotInitialized();
        return new NonStartManager(SdkComponentImpl.getInstance().getNonStartManager());
    }

    public static NonStartManager getDefault() {
        return createDefault();
    }

    @Deprecated
    public static synchronized NonStartManager get(CoreEnv coreEnv) {
        return NonStartManager.get();
    }

    public List<NonStartReasons> getNonStartReasons() {
        // Copies into a new list, so callers can change the result without touching the list the
        // interface returned.
        return new ArrayList<>(managerInterface.getNonStartReasons());
    }

    public boolean isTripRecordingEnabled() {
        return managerInterface.isTripRecordingEnabled();
    }

    public static synchronized NonStartManager get() {
        return instanceHolder.getValue();
    }

}
