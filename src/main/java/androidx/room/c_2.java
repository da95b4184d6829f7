/*
 * Observer over the given tables that sends VoidResult.INSTANCE into a channel on each change
 * report, ignoring which tables changed.
 */
package androidx.room;

import java.util.Set;

import results.VoidResult;

public final class c_2 extends k_2 {
    public final kotlinx.coroutines.channels.b_2 b;

    public c_2(String[] tables, kotlinx.coroutines.channels.b_2 channel) {
        super(tables);
        this.b = channel;
    }

    @Override // androidx.room.k_2
    public final void a(Set set) {
        this.b.l(VoidResult.INSTANCE);
    }
}
