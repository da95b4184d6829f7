/*
 * WorkManager worker that uploads pending device logs through CLogUploader and maps the outcome to
 * a WorkManager result. An open circuit breaker, or files left after the batch, asks for a retry.
 * A finished batch reports success, and any exception reports failure.
 */
package com.talvario.sdk.clog;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.talvario.sdk.CLog;
import com.talvario.sdk.CircuitBreaker;
import com.talvario.sdk.CoreEnv;
import com.talvario.sdk.DefaultCoreEnv;

public class UploadDeviceLogsWorker extends Worker {
   public static final String UPLOAD_DEVICE_LOGS_COMMAND = "upload_device_logs";

   public UploadDeviceLogsWorker(Context context, WorkerParameters parameters) {
      super(context, parameters);
   }

   @Override
   public ListenableWorker.Result doWork() {
      try {
         StringBuilder message = new StringBuilder();
         message.append("doWork: Executing WorkManager worker id=");
         message.append(this.getId());
         CLog.i("UploadDeviceLogsWorker", message.toString());
         CoreEnv env = new DefaultCoreEnv(this.getApplicationContext());
         // Checked before any upload, so an open breaker defers the whole job to WorkManager's
         // retry.
         if (!CircuitBreaker.get(env.getInternalConfiguration()).isCircuitClosed()) {
            CLog.i("UploadDeviceLogsWorker", "doWork complete: CircuitBreaker is open");
            return ListenableWorker.Result.retry();
         }

         // retry is true while .bz2 files remain in the upload directory, e.g. after a 5xx
         // response or a network error stopped the batch.
         boolean retry = (new CLogUploader(env)).uploadWaitingLogs();
         message = new StringBuilder();
         message.append("doWork complete: retry=");
         message.append(retry);
         CLog.i("UploadDeviceLogsWorker", message.toString());
         if (retry) {
            return ListenableWorker.Result.retry();
         } else {
            return ListenableWorker.Result.success();
         }
      } catch (Exception e) {
         // Catching Exception turns setup or upload errors into failure, which ends this work
         // without a retry.
         CLog.e("UploadDeviceLogsWorker", e.toString(), e);
         return ListenableWorker.Result.failure();
      }
   }

   @Override
   public void onStopped() {
      // Stopping only logs the work id here.
      super.onStopped();
      StringBuilder message = new StringBuilder();
      message.append("Upload device logs worker stopped.  Work id=");
      message.append(this.getId());
      CLog.w("UploadDeviceLogsWorker", message.toString());
   }
}
