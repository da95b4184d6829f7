/*
 * Runs a suspend-style action, or executes a three-argument body either normally or isolated,
 * resuming with the body's result.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendRunner {
    Object run(Continuation<? super kotlin.Unit> cont);

    <R> Object execute(kotlin.jvm.functions.Function3 body, Continuation<? super R> cont);

    <R> Object runIsolated(kotlin.jvm.functions.Function3 body, Continuation<? super R> cont);
}
