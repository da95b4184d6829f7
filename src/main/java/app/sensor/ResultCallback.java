package app.sensor;

import kotlin.jvm.functions.Function1;
public interface ResultCallback {
    /**
     * Takes the Function1 to be registered; returns nothing.
     */
    void register(Function1 callback);
}
