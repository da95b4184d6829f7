/*
 * Retrofit API for fetching a model file. Type, name and version fill the three path segments, and
 * the suspending call completes with the raw ResponseBody.
 */
package app.sensor;

import retrofit2.http.GET;
import retrofit2.http.Path;
import kotlin.coroutines.Continuation;

public interface ModelDownloadApi {
    @GET("api/v1/models/{model_type}/{model_name}/{model_version}")
    Object downloadModel(@Path("model_type") String modelType, @Path("model_name") String modelName,
            @Path("model_version") String modelVersion, Continuation<? super okhttp3.ResponseBody> continuation);
}
