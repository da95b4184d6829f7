package app.sensor;

import http.Get;
import http.PathParam;

import kotlin.coroutines.Continuation;

/**
 * Each argument fills the path segment with the matching name in the template.
 */
public interface ModelDownloadApi {
    @Get("api/v1/models/{model_type}/{model_name}/{model_version}")
    Object downloadModel(@PathParam("model_type") String modelType, @PathParam("model_name") String modelName,
            @PathParam("model_version") String modelVersion, Continuation<? super okhttp3.l0_2> continuation);
}
