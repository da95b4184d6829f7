/*
 * Client-side proxy that sends an array of table names across the binder held in a to the remote
 * h_2 callback.
 */
package androidx.room;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class g_2 implements h_2 {
    public IBinder a;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.a;
    }

    @Override // androidx.room.h_2
    public final void k(String[] tables) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // The token goes first so the receiving side can check the descriptor before reading
            // the array.
            obtain.writeInterfaceToken(h_2.s);
            obtain.writeStringArray(tables);
            // One-way call: no reply parcel is read.
            this.a.transact(1, obtain, null, 1);
        } finally {
            // Recycling in finally returns the pooled parcel even when transact throws.
            obtain.recycle();
        }
    }
}
