/*
 * Pairs a channel with a coroutine job that is launched in the given scope when the instance is
 * built. The job body receives onBack and this instance. a() first hands an "onBack cancelled"
 * CancellationException to the channel and then calls a(null) on the job.
 */
package androidx.activity.compose;

import functions.SuspendLambdaBody;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.j_2;
import kotlinx.coroutines.v1_2;

public final class OnBackInstance {
    public boolean a;
    public final kotlinx.coroutines.channels.b_2 b;
    public final v1_2 job;

    public OnBackInstance(kotlinx.coroutines.internal.e_2 scope, boolean a, SuspendLambdaBody onBack) {
        this.a = a;

        // With BufferOverflow.SUSPEND, senders wait rather than drop values when the buffer is
        // full.
        this.b = j_2.a(-2, BufferOverflow.SUSPEND, null, 4);
        this.job = c0_2.z(scope, null, null, new OnBackInstance$job$1(onBack, this, null), 3);
    }

    public final void a() {
        CancellationException e = new CancellationException("onBack cancelled");
        this.b.o(true, e);
        this.job.a(null);
    }
}
