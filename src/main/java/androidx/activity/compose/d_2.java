/*
 * Exposes one static w built from the LocalActivityResultRegistryOwner default factory.
 */
package androidx.activity.compose;

import androidx.compose.runtime.w;

public abstract class d_2 {
    public static final w a = new w(LocalActivityResultRegistryOwner$LocalComposition$1.t);
}
