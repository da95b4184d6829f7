/*
 * Declares three small functional interfaces: a supplier that may throw, a one-argument consumer
 * and a no-argument runner.
 */
package com.talvario.drivewell.util;

import java.util.concurrent.ExecutionException;

public class RX {
    public interface Producer<T> {

        T get() throws InterruptedException, ExecutionException;
    }

    public interface Consumer<T> {

        void accept(T t);
    }

    public interface Runner {
        void run();
    }
}
