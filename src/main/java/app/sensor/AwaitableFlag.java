/*
 * Pairs a suspending runSuspend with a plain, non-suspending runNow.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

        public interface AwaitableFlag {
            Object runSuspend(Continuation<? super kotlin.Unit> continuation);
            void runNow();
        }
