/*
 * Wraps DataCache.identityProfile as a one-argument Kotlin function, casting its argument to
 * Profile.
 */
package com.talvario.drivewell.util;

import com.talvario.sdk.types.Profile;

public final class ProfileDataFunction implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object profile) {
        return DataCache.identityProfile((Profile) profile);
    }
}
