/*
 * Runnable that starts a transaction coroutine for the stored database and block inside the
 * caller's coroutine context, with one element removed. Any throwable raised while starting or
 * running it is passed to the waiting continuation.
 */
package androidx.room;

import functions.Function2;

public final class t_2 implements Runnable {
    public final kotlin.coroutines.g_2 a;
    public final kotlinx.coroutines.k_2 b;
    public final s_2 c;
    public final Function2 d;

    public t_2(kotlin.coroutines.g_2 coroutineContext, kotlinx.coroutines.k_2 continuation, s_2 database, Function2 block) {
        this.a = coroutineContext;
        this.b = continuation;
        this.c = database;
        this.d = block;
    }

    // Runs the transaction block on this thread; failures are passed on to the continuation.
    @Override // java.lang.Runnable
    public final void run() {
        kotlinx.coroutines.k_2 continuation = this.b;
        try {
            // The element keyed by kotlin.coroutines.b_2.a is removed first, so the new coroutine
            // does not inherit it from the caller's context.
            kotlinx.coroutines.c0_2.E(this.a.minusKey(kotlin.coroutines.b_2.a), new RoomDatabaseKt$startTransactionCoroutine$2$1$1(this.c, continuation, this.d, null));
        } catch (Throwable th) {
            continuation.k(th);
        }
    }
}
