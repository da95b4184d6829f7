/*
 * Uploads compressed log files found in an upload directory to a remote logging endpoint with
 * OkHttp. uploadWaitingLogs lists the .bz2 files, builds a client and request builder through
 * initClient, and posts the files one by one via uploadFile until one fails. It then drops the
 * client with resetRequest and reports whether files remain. uploadFile deletes a file when the
 * server accepts it or rejects it with a 4xx, and keeps it for a later try otherwise. The base URL
 * comes from shared preferences, with a default.
 */
package com.talvario.sdk.clog;

import android.content.Context;

import com.talvario.mobilesdk.util.tminternal.util.network.TaggingSocketFactory;
import com.talvario.sdk.CLog;
import com.talvario.sdk.CoreEnv;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.SdkComponentImpl;
import com.talvario.sdk.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;

public class CLogUploader {
   private final String baseUrl;
   private final CoreEnv env;
   private OkHttpClient httpClient;
   private final File logDir;
   private PassThruRequester.CmtRequestBuilder requestBuilder;

   public CLogUploader(CoreEnv env) {
      this(env, env.getContext().getDir("logs-upload", Context.MODE_PRIVATE), readBaseUrl(env));
   }

   public CLogUploader(CoreEnv env, File logDir, String baseUrl) {
      this.env = env;
      this.logDir = logDir;
      this.baseUrl = baseUrl;
   }

   /**
    * All three name checks accept exactly the names ending in .bz2; LogFileFilter types 0 to 2
    * reach them through the public accept methods.
    */
   private static boolean isPendingFile(File dir, String name) {
      return name.endsWith(".bz2");
   }

   private static boolean isUploadFile(File dir, String name) {
      return name.endsWith(".bz2");
   }

   private static boolean isCompressedFile(File dir, String name) {
      return name.endsWith(".bz2");
   }

   public static boolean acceptUploadFile(File dir, String name) {
      return isUploadFile(dir, name);
   }

   public static boolean acceptCompressedFile(File dir, String name) {
      return isCompressedFile(dir, name);
   }

   public static boolean acceptPendingFile(File dir, String name) {
      return isPendingFile(dir, name);
   }

   private static String readBaseUrl(CoreEnv env) {
      // Throws only if getString returns null despite the non-null default.
      String url = env.getSp().getString("remote_logging_base_url", "https://mobile-log.example");
      if (url != null) {
         return url;
      } else {
         throw new IllegalStateException("No value for remote_logging_base_url");
      }
   }

   /**
    * Returns the number of .bz2 files, 0 when the directory cannot be listed, and -1 if listing
    * throws.
    */
   public int getPendingFileCount() {
      try {
         File[] files = this.logDir.listFiles(new LogFileFilter(0));
         if (files == null) {
            return 0;
         }

         return files.length;
      } catch (Exception e) {
         CLog.e("CLogUploader", "getPendingFileCount", e);
         return -1;
      }
   }

   public void initClient() {
      // Builds on the shared base client and swaps in a tagging socket factory; the request
      // builder takes the base URL, the configuration and the secrets provider.
      OkHttpClient.Builder clientBuilder = SdkComponentImpl.getInstance().getBaseOkHttpClient().newBuilder();
      clientBuilder.socketFactory(new TaggingSocketFactory());
      this.httpClient = new OkHttpClient(clientBuilder);
      this.requestBuilder = new PassThruRequester.CmtRequestBuilder(this.baseUrl, this.env.getConfiguration(), this.env.getSecretsProvider());
   }

   public void resetRequest() {
      this.httpClient = null;
      this.requestBuilder = null;
   }

   // Returns true when the file was handled (sent or rejected) and uploading may continue.
   public boolean uploadFile(File file) {
      // The server gets the file name without .bz2 as the timestamp, e.g. 12345.bz2 sends 12345.
      HashMap<String, String> params = new HashMap<>();
      params.put("prefix", "clog");
      params.put("timestamp", file.getName().replace(".bz2", ""));
      PassThruRequester.CmtRequestBuilder builder = this.requestBuilder;
      // initClient must run first; after resetRequest, both checks throw.
      if (builder == null) {
         throw new IllegalStateException("CmtRequestBuilder not initialized");
      }
      if (this.httpClient == null) {
         throw new IllegalStateException("OkHttpClient not initialized");
      }

      Response response = null;
      Request.Builder request = builder.getRequestBuilder("VTrack/log", params, null);
      // The body is the raw compressed file, labelled bzip2 so the server can decode it.
      request.addHeader("Content-Encoding", "bzip2");
      MediaType mediaType = PassThruRequester.TEXT_MEDIA_TYPE;
      request.method("POST", RequestBody.create(mediaType, file));
      Request builtRequest = request.build();
      CLog.v("CLogUploader", "attempting POST to " + builtRequest);
      try {
         OkHttpClient client = this.httpClient;
         response = client.newCall(builtRequest).execute();
         // On a 2xx response, the file is deleted and true is returned.
         if (response.isSuccessful()) {
            CLog.d("CLogUploader", "Sent and now deleting " + file.getName());
            file.delete();
            return true;
         }

         int code = response.code();
         // Any 4xx is treated as final: the file is deleted so it is not resent, and the batch
         // goes on.
         if (code >= 400 && code < 500) {
            CLog.w("CLogUploader", "Server rejected " + file.getName() + " code=" + code);
            file.delete();
            return true;
         }

         // Other codes and IOExceptions keep the file and return false, which stops the current
         // batch.
         CLog.i("CLogUploader", "Failed sending " + file.getName() + " code=" + code);
         return false;
      } catch (IOException e) {
         CLog.w("CLogUploader", "Exception uploading " + file.getName() + " " + e);
         return false;
      } finally {
         // The response is closed on every path, including the early returns.
         if (response != null) {
            response.close();
         }
      }
   }

   public boolean uploadWaitingLogs() {
      // Without an API key nothing is sent, and false means the worker does not retry.
      if (this.env.getConfiguration().getApiKey() == null) {
         CLog.e("CLogUploader", "Cannot upload logs without API Key");
         return false;
      } else {
         FileUtils.dumpDirList("CLogUploader", this.logDir, "log-upload");
         File[] files = this.logDir.listFiles(new LogFileFilter(1));
         if (files != null && files.length != 0) {
            int total = files.length;
            this.initClient();
            int uploaded = 0;

            for(File file : files) {
               if (!this.uploadFile(file)) {
                  CLog.d("CLogUploader", "Done shipping for now");
                  break;
               }

               ++uploaded;
            }

            StringBuilder message = new StringBuilder();
            message.append("uploadWaitingLogs ");
            message.append(uploaded);
            message.append("/");
            message.append(total);
            CLog.i("CLogUploader", message.toString());
            // The client and builder are dropped after each batch; the next batch calls initClient
            // again.
            this.resetRequest();
            // Returns true while .bz2 files are still present, and the worker turns that into a
            // retry; a failed listing counts as none left.
            File[] remaining = this.logDir.listFiles(new LogFileFilter(2));
            if (remaining == null) {
               return false;
            } else {
               return remaining.length != 0;
            }
         } else {
            CLog.i("CLogUploader", "uploadWaitingLogs: no files to upload");
            return false;
         }
      }
   }
}
