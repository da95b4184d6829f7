/*
 * Deferred action that, when run, passes the stored observer to the invalidation tracker of the
 * database held in the d4_2 holder's b field.
 */
package androidx.room;

import com.google.android.gms.internal.measurement.d4_2;

import tasks.Action;

public final class b0_2 implements Action {
    public final d4_2 b;
    public final z_2 a;

    public b0_2(d4_2 holder, z_2 observer) {
        this.b = holder;
        this.a = observer;
    }

    @Override // tasks.Action
    public final void run() {
        ((s_2) this.b.b).getInvalidationTracker().c(this.a);
    }
}
