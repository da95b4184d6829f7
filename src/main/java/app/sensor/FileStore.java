/*
 * Suspending access to stored files, listed in full or fetched by name, plus a plain getter for
 * the root directory.
 */
package app.sensor;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface FileStore {
    Object listFiles(Continuation<? super List<? extends File>> continuation);

    File getRootDirectory();

    Object getFileByName(String name, Continuation<? super File> continuation);
}
