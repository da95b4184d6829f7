package app.sensor;

import kotlin.coroutines.Continuation;

        /**
         * Four separate suspending steps, each returning through its own continuation.
         */
        public interface PeriodicTaskRunner {
            Object runFirst(Continuation<? super fc.r_2> continuation);
            Object runSecond(Continuation<? super fc.r_2> continuation);
            Object runThird(Continuation<? super fc.r_2> continuation);
            Object runFourth(Continuation<? super fc.r_2> continuation);
        }
