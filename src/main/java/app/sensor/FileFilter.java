/*
 * Suspending filter that takes a list of files and delivers a list of files.
 */
package app.sensor;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface FileFilter {
    Object filterFiles(List<? extends File> files, Continuation<? super List<? extends File>> $completion);
}
