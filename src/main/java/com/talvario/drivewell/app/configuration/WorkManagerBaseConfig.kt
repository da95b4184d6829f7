/*
 * Builds WorkManager one-time and periodic requests for a given Worker class. Subclasses supply
 * the input data and may override the backoff delay and the constraints. Both builders share
 * getWorkRequestConstraints and getInputData and differ only in the isPeriodicRequest flag. Both
 * return null and log the error when the class lookup fails.
 */
package com.talvario.drivewell.app.configuration

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker

import com.talvario.sdk.CLog

import java.util.concurrent.TimeUnit

/**
 * Base class for provisioning one time
 * and periodic work request to the Work manager.
 */
abstract class WorkManagerBaseConfig {

    /**
     * Called by both builders, with isPeriodicRequest false for the one-time builder and true for
     * the periodic request, so subclasses can supply different data for each kind.
     */
    abstract fun getInputData(isPeriodicRequest: Boolean): Data

    open fun getBackOffDelay(): Long = ONE_TIME_BACKOFF_DELAY_SECONDS

    /**
     * Returns an unbuilt Builder so callers can add settings before calling build(). Backoff is
     * exponential, starting at getBackOffDelay() seconds, which is 10 by default.
     */
    open fun <T : Worker?> getOneTimeWorkBuilder(cls: Class<T>): OneTimeWorkRequest.Builder? = try {
        // The class is looked up again by its name and checked as a ListenableWorker subclass. A
        // ClassNotFoundException makes the method return null.
        OneTimeWorkRequest.Builder(Class.forName(cls.name).asSubclass(ListenableWorker::class.java))
            .setInputData(getInputData(isPeriodicRequest = false))
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, getBackOffDelay(), TimeUnit.SECONDS)
            .setConstraints(getWorkRequestConstraints())
    } catch (ex: ClassNotFoundException) {
        CLog.e(TAG, "ClassNotFoundException in OneTimeWorkBuilder. ",ex)
        null
    }

    /**
     * repeatInterval is in seconds. Unlike the one-time builder, this request's backoff is fixed
     * at 30 seconds and ignores getBackOffDelay(), and the request comes back already built.
     */
    open fun <T : Worker?> getPeriodicWork(cls: Class<T>, repeatInterval: Long): PeriodicWorkRequest? = try {
        PeriodicWorkRequest.Builder(
            Class.forName(cls.name).asSubclass(ListenableWorker::class.java), repeatInterval, TimeUnit.SECONDS
        )
            .setConstraints(getWorkRequestConstraints())
            .setInputData(getInputData(isPeriodicRequest = true))
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
    } catch (ex: ClassNotFoundException) {
        CLog.e(TAG, "ClassNotFoundException in PeriodicWorkRequest. ", ex)
        null
    }

    /**
     * Requires a connected network by default, and an override changes the constraints for both
     * request kinds.
     */
    open fun getWorkRequestConstraints(): Constraints = Constraints
        .Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    companion object {
        private const val TAG = "WorkManagerBaseConfig"
        private const val ONE_TIME_BACKOFF_DELAY_SECONDS = 10L
    }
}
