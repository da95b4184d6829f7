/*
 * Groups four suspending steps, each completing with Unit or returning the suspension marker. The
 * interface itself imposes no order between them.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

        public interface PeriodicTaskRunner {
            Object runFirst(Continuation<? super kotlin.Unit> continuation);
            Object runSecond(Continuation<? super kotlin.Unit> continuation);
            Object runThird(Continuation<? super kotlin.Unit> continuation);
            Object runFourth(Continuation<? super kotlin.Unit> continuation);
        }
