/*
 * Binder interface with one call, k, that passes an array of table names to the other side.
 */
package androidx.room;

import android.os.IInterface;
import android.os.RemoteException;

public interface h_2 extends IInterface {
    // Binder interface descriptor.
    public static final String s = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void k(String[] tables) throws RemoteException;
}
