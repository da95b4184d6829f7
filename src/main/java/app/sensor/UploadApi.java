/*
 * Retrofit endpoint that posts a bzip2-encoded body to the relative path upload, sending the user
 * id as a header and the file name as a query parameter.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface UploadApi {

    @retrofit2.http.POST("upload")
    @retrofit2.http.Headers("Content-Encoding: bzip2")
    Object uploadFile(@retrofit2.http.Header("X-Cmt-Userid") String userId, @retrofit2.http.Query("filename") String fileName, @retrofit2.http.Body okhttp3.RequestBody body, Continuation<? super kotlin.Unit> continuation);
}
