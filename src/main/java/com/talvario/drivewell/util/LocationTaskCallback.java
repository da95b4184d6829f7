/*
 * Acts as a completion callback in two shapes that share four untyped fields, each shape set up by
 * its own constructor. In the first shape, onComplete passes a finished GeofenceRegistration to
 * CurrentLocationUtils.onLastLocationComplete along with the stored flag, utility, handler and
 * profile. In the second shape, onResult completes a BooleanConverter with the stored
 * FriendsObserver or with the failure. When its flag is set, it first runs a background
 * DispatchTask and waits for it.
 */
package com.talvario.drivewell.util;

import app.sensor.DispatchTask;

import completion.BooleanConverter;
import completion.GeofenceRegistration;

import com.talvario.sdk.types.Profile;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import common.FriendsObserver;

import injection.DaggerBase;

public final class LocationTaskCallback implements completion.ButtonClickListener, listeners.ExceptionCallback {
    public final boolean awaitTimeout;
    public final Object callback;
    public final Object result;
    public final Object task;

    public LocationTaskCallback(boolean awaitTimeout, CurrentLocationUtils currentLocationUtils, location.LocationResultHandler handler, Profile profile) {
        this.awaitTimeout = awaitTimeout;
        this.task = currentLocationUtils;
        this.callback = handler;
        this.result = profile;
    }

    public LocationTaskCallback(DaggerBase dispatchTask, BooleanConverter exception, boolean completeAt, FriendsObserver accuracyToConfidence) {
        this.task = dispatchTask;
        this.callback = exception;
        this.awaitTimeout = completeAt;
        this.result = accuracyToConfidence;
    }

    @Override
    public final void onComplete(GeofenceRegistration task) {
        CurrentLocationUtils.onLastLocationComplete(
                this.awaitTimeout,
                (CurrentLocationUtils) this.task,
                (location.LocationResultHandler) this.callback,
                (Profile) this.result,
                task);
    }

    @Override
    public void onResult(Exception exception) {
        DaggerBase dispatchTask = (DaggerBase) this.task;
        BooleanConverter exception2 = (BooleanConverter) this.callback;
        FriendsObserver accuracyToConfidence = (FriendsObserver) this.result;
        // A null exception means success. With awaitTimeout set, the result is delivered only
        // after the background task counts the latch down or two seconds pass.
        if (exception == null) {
            if (this.awaitTimeout) {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                new Thread(new DispatchTask(24, dispatchTask, countDownLatch)).start();
                // wait up to two seconds, ignoring interrupts but restoring the flag afterwards
                boolean interrupted = false;
                try {
                    long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                    long deadline = System.nanoTime() + remainingNanos;
                    while (true) {
                        try {
                            countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                            break;
                        } catch (InterruptedException e) {
                            // A retry waits only for what is left of the original deadline. If
                            // interrupted after 0.5 s, the next await gets about 1.5 s. Once the
                            // deadline has passed, the value is zero or negative, so await returns
                            // at once.
                            remainingNanos = deadline - System.nanoTime();
                            interrupted = true;
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                // Reached both when the latch opened and on timeout, since await's boolean result
                // is not checked.
                exception2.setResult(accuracyToConfidence);
                return;
            }
            exception2.setResult(accuracyToConfidence);
            return;
        }
        exception2.setException(exception);
    }
}
