/*
 * Links a unique WorkManager periodic job to the session lifecycle. run collects the session flow,
 * schedules the refresh worker when a session is present and cancels it when the value is null.
 * run stays suspended for as long as that flow keeps emitting.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.talvario.mobilesdk.crash.internal.settings.dailyrefresh.DailyRefreshWorker
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import java.security.SecureRandom
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Schedules the daily crash settings refresh while a session exists and cancels it when the session ends.
 */
class DailyRefreshScheduler(
 private val idProvider: CmtIdProvider,
 private val workManager: WorkManager,
 private val secureRandom: SecureRandom,
) : CrashSyncTask {
 override suspend fun run() {
  // Equal consecutive session values are skipped, so a repeated emission does not re-enqueue the
  // work or redraw its initial delay.
  idProvider.sessionInfo.distinctUntilChanged().collect { sessionInfo ->
   if (sessionInfo != null) {
    onSessionStart()
   } else {
    onSessionEnd()
   }
  }
 }

 private fun onSessionStart() {
  scheduleDailyRefresh()
 }

 private fun onSessionEnd() {
  cancelDailyRefresh()
 }

 private fun cancelDailyRefresh() {
  // This name must match the one used in scheduleDailyRefresh.
  workManager.cancelUniqueWork("CrashSettingsDailyRefresh")
 }

 private fun randomDelay(): Duration {
  // nextInt(86400) gives a delay from 0 to 86399 seconds. For example, 3600 puts the first run one
  // hour after scheduling.
  return Duration.ofSeconds(secureRandom.nextInt(maxJitter.seconds.toInt()).toLong())
 }

 private fun scheduleDailyRefresh() {
  val request = PeriodicWorkRequest.Builder(
   DailyRefreshWorker::class.java,
   refreshPeriod.seconds,
   TimeUnit.SECONDS,
  )
   .setConstraints(constraints)
   .setInitialDelay(randomDelay().seconds, TimeUnit.SECONDS)
   .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, backoffDelay.seconds, TimeUnit.SECONDS)
   .build()
  // REPLACE drops any pending work under this name before enqueuing the new request.
  workManager.enqueueUniquePeriodicWork(
   "CrashSettingsDailyRefresh",
   ExistingPeriodicWorkPolicy.REPLACE,
   request,
  )
 }

 /**
  * The worker runs only while a network connection is available.
  */
 private val constraints: Constraints
  get() = Constraints.Builder()
   .setRequiredNetworkType(NetworkType.CONNECTED)
   .build()

 companion object {
  private val maxJitter = Duration.ofDays(1)

  private val refreshPeriod
   get() = Duration.ofDays(1)

  private val backoffDelay = Duration.ofMinutes(1)
 }
}
