package app.sensor;

import kotlin.Unit;
import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface FileUploader {
    /**
     * This is a suspending call, so it returns Unit or COROUTINE_SUSPENDED.
     */
    Object uploadFiles(List<? extends File> files, FileStore fileStore, Continuation<? super Unit> $completion);
}
