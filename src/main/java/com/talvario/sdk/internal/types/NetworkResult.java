package com.talvario.sdk.internal.types;

/**
 * The outcome of a batch of transfers: the overall status and how many items succeeded and failed.
 */
public class NetworkResult {
    public final NetworkResultStatus status;
    public final int successCount;
    public final int failureCount;

    public NetworkResult(NetworkResultStatus status) {
        this(status, 0, 0);
    }

    public NetworkResult(NetworkResultStatus status, int successCount, int failureCount) {
        this.status = status;
        this.successCount = successCount;
        this.failureCount = failureCount;
    }

    @Override
    public String toString() {
        return "NetworkResult{status=" + status + ", successCount=" + successCount + ", failureCount=" + failureCount + "}";
    }
}
