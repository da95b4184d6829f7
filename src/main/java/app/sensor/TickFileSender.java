/*
 * Uploads one file as a suspend-style call that completes with Unit.
 */
package app.sensor;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface TickFileSender {
    Object uploadFile(File file, Continuation<? super kotlin.Unit> cont);
}
