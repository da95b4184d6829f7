/*
 * Decides whether network requests may go out, based on consecutive network failures. Callers ask
 * isCircuitClosed before a request and report each outcome through onServerRequestComplete; both
 * read and write the shared FailureTracker under its lock. Once the failure count reaches the
 * configured minimum, requests are refused until the configured number of seconds has passed since
 * the last attempt or result. Then one request is let through as a probe, and a success or client
 * error clears the count. A minimum of zero or less disables blocking.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;

import java.net.HttpURLConnection;

public class CircuitBreaker {
    private static CircuitBreaker instance;
    private InternalConfiguration configuration;
    private final FailureTracker state;

    public CircuitBreaker(InternalConfiguration configuration) {
        this.configuration = configuration;
        this.state = new FailureTracker();

    }

    /**
     * The first call creates the shared instance; later calls keep its failure state but replace
     * its configuration with the one given.
     */
    public static synchronized CircuitBreaker get(InternalConfiguration configuration) {
        if (instance == null) {
            instance = new CircuitBreaker(configuration);
        } else {
            instance.configuration = configuration;
        }
        return instance;
    }

    public static class FailureTracker {
        private int failureCount;
        /**
         * Time of the last allowed request or reported result; the blocking window is measured
         * from here.
         */
        private long lastUpdateTime;

        private FailureTracker() {
            reset();
        }

        public void reset() {
            failureCount = 0;
            lastUpdateTime = Clock.now();
        }
    }

    public boolean isCircuitClosed() {
        int minimumFailureCountToBlockNetwork = configuration.getMinimumFailureCountToBlockNetwork();
        long maximumSecondsNetworkCanBeBlocked = configuration.getMaximumSecondsNetworkCanBeBlocked();
        long now = Clock.now();

        synchronized (state) {
            if (minimumFailureCountToBlockNetwork > 0) {
                if (state.failureCount >= minimumFailureCountToBlockNetwork) {
                    // Example with minimum 3 and 60 s: after the third failure at t=0, a check at
                    // 30 s returns false, while one at 61 s passes and moves lastUpdateTime to 61
                    // s, blocking again until that probe's result arrives or another 60 s pass.
                    if (now - state.lastUpdateTime < maximumSecondsNetworkCanBeBlocked *
                            1000L) {
                        return false;
                    } else {
                        // open circuit for 1 request
                        CLog.i("CircuitBreaker", "Polling server to check if network back online");
                    }
                }
            }
            // we are going to make a request, so up the time we attempted
            state.lastUpdateTime = now;
            return true;
        }
    }

    public void onServerRequestComplete(int httpStatus) {
        // 2xx and 3xx count as success, 4xx as client error, and everything else, including 5xx
        // and codes below 200 such as -1, as network failure.
        if (httpStatus >= HttpURLConnection.HTTP_OK && httpStatus < HttpURLConnection.HTTP_BAD_REQUEST) {
            onServerRequestComplete(NetworkResultStatus.SUCCESS);
        } else if (httpStatus >= HttpURLConnection.HTTP_BAD_REQUEST &&
                httpStatus < HttpURLConnection.HTTP_INTERNAL_ERROR) {
            onServerRequestComplete(NetworkResultStatus.CLIENT_ERROR);
        } else {
            onServerRequestComplete(NetworkResultStatus.NETWORK_FAILURE);
        }
    }

    public void reset() {
        synchronized (state) {
            state.reset();
        }
    }

     public void onServerRequestComplete(NetworkResultStatus requestStatus) {
        int minimumFailureCountToBlockNetwork = configuration.getMinimumFailureCountToBlockNetwork();
        synchronized (state) {
            // Every result restarts the blocking window, whatever its status.
            state.lastUpdateTime = Clock.now();
            if (requestStatus == NetworkResultStatus.NETWORK_FAILURE) {
                state.failureCount++;
                if (minimumFailureCountToBlockNetwork > 0
                        && (state.failureCount % minimumFailureCountToBlockNetwork) / 2 == 0) {
                    CLog.i("CircuitBreaker", "Server failure count increased to " + state.failureCount);
                }
                if (minimumFailureCountToBlockNetwork > 0) {
                    if (state.failureCount >= minimumFailureCountToBlockNetwork) {
                        CLog.i("CircuitBreaker", "Request failed, server failure count now at " + state.failureCount + ", blocking off future network calls");
                    }
                }
            } else if (requestStatus == NetworkResultStatus.CLIENT_ERROR ||
                    requestStatus == NetworkResultStatus.SUCCESS) {
                if (minimumFailureCountToBlockNetwork > 0) {
                    if (state.failureCount >= minimumFailureCountToBlockNetwork) {
                        CLog.i("CircuitBreaker", "Server responded successfully, allowing network calls");
                    }
                }
                // A client error proves the server is reachable, so it clears the failures just as
                // a success does.
                state.failureCount = 0;
            }
        }
    }
}
