package com.talvario.drivewell.groups;

/**
 * The outcome of one group request: the fetched value, or the error that ended it.
 */
public class Result<T> {
    private final T result;
    private final Throwable error;

    public Result(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    /** Null when the request failed. */
    public T getResult() {
        return result;
    }

    /** Null when the request succeeded. */
    public Throwable getError() {
        return error;
    }
}
