/*
 * Registers and unregisters one BtScanClient, blocking the caller until the client reports success
 * or failure or 30 seconds pass. The registered flag has three values: null when never started or
 * after a failed unregister, true after a successful register, false after a failed register or a
 * stop. start uses the conditions' failure and reregister checks to decide whether an existing
 * registration is renewed.
 */
package com.talvario.sdk;

import com.talvario.sdk.util.ConcurrentUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Tracks the scan conditions and BtScanClient for one scan type, and whether it's registered. */
abstract class BtScanRegistrar {
    private final BtScanConditions conditions;
    private final BtScanClient client;
    /**
     * Read and written only through the synchronized accessors, so values set in the setup
     * callbacks are seen by later start and stop calls.
     */
    private Boolean registered = null;

    public abstract BtScanType getScanType();

    public BtScanRegistrar(BtScanConditions conditions, BtScanClient client) {
        this.conditions = conditions;
        this.client = client;
    }

    public BtScanConditions getConditions() {
        return conditions;
    }

    private synchronized Boolean isRegistered() {
        return registered;
    }

    private synchronized void setRegistered(Boolean bool) {
        registered = bool;
    }

    public abstract String tag();

    @Override
    public String toString() {
        return "BtScanRegistrar{" + getScanType() + "}";
    }

    public void start(final int requestId) throws InterruptedException {
        if (client == null) {
            return;
        }
        // an earlier registration is only renewed after a failure, once that is allowed
        Boolean _registered = isRegistered();
        // Skips only when already registered and either no failure is recorded or reregistering is
        // not yet allowed; registered with a failure and canReregister true goes on to register
        // again, and null or false always registers.
        if (_registered != null && _registered
                && (!conditions.hasPreviousFailure() || !conditions.canReregister())) {
            if (conditions.hasPreviousFailure() && !conditions.canReregister()) {
                CLog.di(tag(), "start", "cannot reregister yet");
                return;
            } else {
                CLog.di(tag(), "start", "already registered " + this.client.filters);
                return;
            }
        }
        final CountDownLatch latch = new CountDownLatch(1);
        // Success logs whether a previous failure prompted it before clearing that failure;
        // failure marks the client unregistered.
        client.register(requestId, new BtScanSetupCallback() {

            @Override
            public void onFailure(Exception exc) {
                CLog.w(tag(), requestId + "start: failed to register " + (exc != null ? exc.getMessage() : ""));
                setRegistered(false);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                String tag = tag();
                StringBuilder sb = new StringBuilder();
                sb.append(requestId);
                sb.append(" start: registered ");
                sb.append(client.filters);
                sb.append(" serviceBeacon=");
                sb.append(client.serviceBeacon);
                sb.append(conditions.hasPreviousFailure() ? " due to previous failure" : "");
                CLog.i(tag, sb.toString());
                conditions.clearFailure();
                setRegistered(true);
                latch.countDown();
            }
        });
        // On timeout start returns anyway, and a callback arriving later still updates the flag.
        ConcurrentUtils.timedAwait(latch, tag(), "start", 30L, TimeUnit.SECONDS, false);
    }

    public void release() {
        if (client != null) {
            client.release();
        }
    }

    public void stop(final int requestId, boolean hasPermission) throws InterruptedException {
        if (client == null) {
            return;
        }
        // Without permission the flag is set to false and the client is not asked to unregister.
        if (!hasPermission) {
            CLog.v(tag(), requestId + "stop: no permissions " + client.filters);
            setRegistered(false);
            return;
        }

        Boolean _registered = isRegistered();
        // After a failed unregister the flag is null, so the next stop only marks false without
        // trying again.
        if (_registered == null) {
            CLog.v(tag(), requestId + " stop: never started " + client.filters);
            setRegistered(false);
            return;
        }

        if (_registered) {
            final CountDownLatch latch = new CountDownLatch(1);
            client.unregister(requestId, new BtScanSetupCallback() {

                @Override
                public void onFailure(Exception exc) {
                    CLog.w(tag(), requestId + " stop: failed to unregister " + (exc != null ? exc.getMessage() : ""));
                    // null rather than true or false, so the next start registers again and the
                    // next stop skips unregistering.
                    setRegistered(null);
                    latch.countDown();
                }

                @Override
                public void onSuccess() {
                    setRegistered(false);
                    CLog.i(tag(), requestId + " stop: unregistered " + client.filters);
                    latch.countDown();
                }
            });
            ConcurrentUtils.timedAwait(latch, tag(), "stop", 30L, TimeUnit.SECONDS, false);
            return;
        }
        CLog.v(tag(), requestId + " stop: already unregistered " + client.filters);
    }
}
