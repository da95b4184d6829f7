/*
 * Exposes one static w built from the LocalOnBackPressedDispatcherOwner default factory.
 */
package androidx.activity.compose;

import androidx.compose.runtime.w;

public abstract class e_2 {
    public static final w a = new w(LocalOnBackPressedDispatcherOwner$LocalOnBackPressedDispatcherOwner$1.t);
}
