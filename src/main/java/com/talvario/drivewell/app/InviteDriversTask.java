/*
 * Holds a boolean and two objects so one class can serve three callback interfaces: a Commons IO
 * supplier over a File and String array, a Play services task continuation over a Context and
 * Intent, and an RxJava function that validates invite-driver entries. What the two object fields
 * hold depends on which interface the caller uses.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.Intent;

import i3.b_2;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOSupplier;

public final class InviteDriversTask implements io.reactivex.functions.Function, com.google.android.gms.tasks.Continuation, IOSupplier {
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * Context/Intent form read by the continuation; it stores the same fields as the general
     * constructor below.
     */
    public InviteDriversTask(Context first, Intent second, boolean flag) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public InviteDriversTask(Object obj, Object second, boolean flag) {
        this.first = obj;
        this.flag = flag;
        this.second = second;
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public Object get() {
        return FileUtils.a((File) this.first, this.flag, (String[]) this.second);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object f(c8.g_2 task) {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        // Only a 402 result falls back to starting the service directly
        return ((Integer) task.g()).intValue() != 402 ? task : com.google.firebase.messaging.i.a(context, intent, this.flag).e(new b_2(0), new a2.a_2(27));
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // The emitted String is validated together with the stored list and flag.
        return InviteDriversFragment.validateEntries((InviteDriversFragment) this.first, this.flag, (List) this.second, (String) obj);
    }
}
