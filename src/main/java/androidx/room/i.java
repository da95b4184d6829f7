/*
 * Binder interface that declares only its descriptor constant and no methods.
 */
package androidx.room;

import android.os.IInterface;

public interface i extends IInterface {
    // Binder interface descriptor.
    public static final String u = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
