package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.util.AppServerUtilKt;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP helper: sends a request to the app server (a path is appended to the configured
 * endpoint, a full URL is used as it is) with the headers the server needs (API key, device id,
 * version, locale and, when there is one, the session id) and hands back the status code and body.
 * Responses may be answered from a shared HTTP cache unless the caller asks for a fresh one.
 */
public class PassThruRequester {

    private static final String TAG = "PassThru";

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    public static final MediaType TEXT_MEDIA_TYPE = MediaType.get("text/plain; charset=utf-8");

    private static final long CACHE_SIZE_BYTES = 10L * 1024 * 1024;

    private static PassThruRequester instance;

    private static OkHttpClient sharedClient;

    /**
     * The HTTP methods the requester sends, each with the status code that counts as its success.
     */
    public enum REQUEST_METHOD {
        GET(200),
        POST(201),
        PUT(200),
        PATCH(200),
        DELETE(204);

        private final int successHttpResponseCode;

        REQUEST_METHOD(int successHttpResponseCode) {
            this.successHttpResponseCode = successHttpResponseCode;
        }

        public int getSuccessHttpResponseCode() {
            return successHttpResponseCode;
        }
    }

    /**
     * The outcome of a blocking request: the HTTP status code and the body text (null when the
     * response had none).
     */
    public static class SynchronousResponse {
        public int httpCode;
        public String response;
        /** True when the answer came from the HTTP cache without asking the server. */
        public boolean isCached;

        public SynchronousResponse(int httpCode, String response) {
            this.httpCode = httpCode;
            this.response = response;
        }

        @Override
        public String toString() {
            return "SynchronousResponse{httpCode=" + httpCode + ", response=" + response + "}";
        }
    }

    public interface Callback {
        void onSuccess(String response);

        void onFailure(Exception e);
    }

    /**
     * Builds requests to one base URL with the server's headers. The session id is read at each
     * call, so a builder kept across a login sends the current one.
     */
    public static class CmtRequestBuilder {
        private final String baseUrl;
        private final Configuration configuration;
        private final SecretsProvider secretsProvider;

        public CmtRequestBuilder(String baseUrl, Configuration configuration, SecretsProvider secretsProvider) {
            this.baseUrl = baseUrl;
            this.configuration = configuration;
            this.secretsProvider = secretsProvider;
        }

        public Request.Builder getRequestBuilder(String path, Map<String, String> params, Map<String, String> headers) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(resolve(baseUrl, path)).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build());
            builder.header("X-Cmt-Api-Key", String.valueOf(configuration.getApiKey()));
            builder.header("X-Cmt-Deviceid", String.valueOf(configuration.getDeviceID()));
            builder.header("X-Cmt-Version", configuration.getAppVersion() + "/android/" + configuration.getSdkVersion());
            builder.header("X-Cmt-Locale", Locale.getDefault().toString());
            String sessionId = secretsProvider.getSessionId();
            if (sessionId != null) {
                builder.header("X-Cmt-Session-id", sessionId);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            return builder;
        }

        // A full URL (links the server hands out) is kept; a path is appended to the base URL
        // with exactly one slash between them.
        static String resolve(String baseUrl, String path) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                return path;
            }
            if (baseUrl.endsWith("/") && path.startsWith("/")) {
                return baseUrl + path.substring(1);
            }
            if (!baseUrl.endsWith("/") && !path.startsWith("/")) {
                return baseUrl + "/" + path;
            }
            return baseUrl + path;
        }
    }

    private final Configuration configuration;
    private final SecretsProvider secretsProvider;
    private final OkHttpClient httpClient;
    private final Gson gson;

    public PassThruRequester(Context context) {
        this(context, AppConfiguration.getConfiguration(context), UserManager.get(context).getSecretsProvider());
    }

    public PassThruRequester(Context context, Configuration configuration, SecretsProvider secretsProvider) {
        this.configuration = configuration;
        this.secretsProvider = secretsProvider;
        this.httpClient = getSharedClient(context);
        this.gson = GsonHelper.getGson();
    }

    /**
     * The process-wide requester, built on first use from the application context.
     */
    public static synchronized PassThruRequester get(Context context) {
        if (instance == null) {
            instance = new PassThruRequester(context.getApplicationContext());
        }
        return instance;
    }

    private static synchronized OkHttpClient getSharedClient(Context context) {
        if (sharedClient == null) {
            File cacheDir = new File(context.getCacheDir(), "passthru");
            sharedClient = new OkHttpClient.Builder()
                    .cache(new Cache(cacheDir, CACHE_SIZE_BYTES))
                    .build();
        }
        return sharedClient;
    }

    /**
     * Empties the HTTP cache, so the next requests go to the server.
     */
    public void clearHttpCache() {
        Cache cache = httpClient.cache();
        if (cache == null) {
            return;
        }
        try {
            cache.evictAll();
        } catch (IOException e) {
            CLog.w(TAG, "clearHttpCache failed: " + e.getMessage());
        }
    }

    /**
     * Sends the request and blocks until the answer arrives. With useCache false the answer must
     * come from the server, not from the cache.
     */
    public SynchronousResponse synchronousRequest(REQUEST_METHOD method, String url, Map<String, String> params,
                                                  Map<String, String> headers, String body, boolean useCache) throws IOException {
        Request.Builder builder = new CmtRequestBuilder(configuration.getEndpoint(), configuration, secretsProvider)
                .getRequestBuilder(url, params, headers);
        if (!useCache) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(body, JSON_MEDIA_TYPE);
        } else if (method != REQUEST_METHOD.GET && method != REQUEST_METHOD.DELETE) {
            requestBody = RequestBody.create("", JSON_MEDIA_TYPE);
        }
        builder.method(method.name(), requestBody);
        Request request = builder.build();
        CLog.v(TAG, method + " " + request.url());
        try (Response response = httpClient.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? null : responseBody.string();
            CLog.v(TAG, method + " " + request.url() + " -> " + response.code());
            SynchronousResponse result = new SynchronousResponse(response.code(), text);
            result.isCached = response.cacheResponse() != null && response.networkResponse() == null;
            return result;
        }
    }

    /**
     * Sends the request and blocks until the answer arrives, as the form above does (with no query
     * parameters), and tells the callback of the answer: a success answer's body, or the failure
     * (another status, or the exception, which is thrown on). The callback is non-null and useCache
     * boxed so that the callers' (method, url, null, ...) calls keep to the form above.
     */
    public SynchronousResponse synchronousRequest(REQUEST_METHOD method, String url, @NonNull Callback callback,
                                                  Map<String, String> headers, String body, Boolean useCache) throws IOException {
        SynchronousResponse response;
        try {
            response = synchronousRequest(method, url, (Map<String, String>) null, headers, body, useCache);
        } catch (IOException e) {
            callback.onFailure(e);
            throw e;
        }
        if (response.httpCode == method.getSuccessHttpResponseCode() || response.httpCode / 100 == 2) {
            callback.onSuccess(response.response);
        } else {
            callback.onFailure(new IOException(method + " " + url + " failed: HTTP " + response.httpCode));
        }
        return response;
    }

    /**
     * The request as an Observable: runs when subscribed and emits the body of a successful
     * answer, or an error carrying the status code and body.
     */
    public Observable<String> request(final REQUEST_METHOD method, final String url, final Map<String, String> params,
                                      final Map<String, String> headers, final String body, final boolean useCache) {
        return Observable.create(emitter -> executeRequest(this, method, emitter, url, headers, params, body, useCache));
    }

    /**
     * GETs the path and delivers the parsed answer to the observer on the main thread (see below).
     * useCache is boxed so that the callers' get(url, null, null, useCache) calls keep to the
     * Observable form further down.
     */
    public <T> void get(String url, Type responseType, Observer<T> observer, Boolean useCache) {
        get(url, null, null, null, responseType, observer, null, useCache);
    }

    /**
     * GETs the path and delivers the parsed answer to the observer on the main thread. With
     * useCache false the answer must come from the server. flag: what callers mean by it
     * (Boolean.TRUE or null) can't be told from them; it is accepted and not used.
     */
    public <T> void get(String url, Map<String, String> params, Map<String, String> headers, Gson gson,
                        Type responseType, Observer<T> observer, Boolean flag, boolean useCache) {
        request(REQUEST_METHOD.GET, url, params, headers, null, useCache)
                .subscribeOn(Schedulers.io())
                .subscribe(createResponseObserver(this, url, responseType, gson == null ? this.gson : gson,
                        observer, AndroidSchedulers.mainThread()));
    }

    /**
     * The GET as an Observable of the answer body (see request).
     */
    public Observable<String> get(String url, Map<String, String> params, Map<String, String> headers, boolean useCache) {
        return request(REQUEST_METHOD.GET, url, params, headers, null, useCache);
    }

    /**
     * The POST of a ready body as an Observable of the answer body (see request); never answered
     * from the cache.
     */
    public Observable<String> post(String url, Map<String, String> params, Map<String, String> headers, String body) {
        return request(REQUEST_METHOD.POST, url, params, headers, body, false);
    }

    /**
     * POSTs the request object as JSON and delivers the parsed answer to the observer on the main
     * thread.
     */
    public <S, T> void post(String url, S request, Type requestType, Type responseType, Observer<T> observer) {
        post(url, null, request, requestType, null, null, responseType, observer, null);
    }

    /**
     * POSTs the request object as JSON (with gson, null: the requester's) and delivers the parsed
     * answer to the observer on observeOn (null: the main thread).
     */
    public <S, T> void post(String url, Gson gson, S request, Type requestType, Map<String, String> params,
                            Map<String, String> headers, Type responseType, Observer<T> observer,
                            Scheduler observeOn) {
        Gson g = gson == null ? this.gson : gson;
        String body = request instanceof String ? (String) request : g.toJson(request, requestType);
        Observable.just(body)
                .subscribe(new PostObserver(this, url, headers, params, responseType, g, observer,
                        observeOn == null ? AndroidSchedulers.mainThread() : observeOn));
    }

    /**
     * Runs the request on the calling thread and reports to the emitter: the body when the status
     * is the method's success code or another 2xx, otherwise an error. A disposed emitter gets
     * nothing.
     */
    static void executeRequest(PassThruRequester requester, REQUEST_METHOD method, ObservableEmitter<String> emitter,
                               String url, Map<String, String> headers, Map<String, String> params, String body)
            throws IOException {
        executeRequest(requester, method, emitter, url, headers, params, body, true);
    }

    static void executeRequest(PassThruRequester requester, REQUEST_METHOD method, ObservableEmitter<String> emitter,
                               String url, Map<String, String> headers, Map<String, String> params, String body,
                               boolean useCache) throws IOException {
        SynchronousResponse response = requester.synchronousRequest(method, url, params, headers, body, useCache);
        if (emitter.isDisposed()) {
            CLog.w(TAG, method + " to [" + url + "] discarded due to observer disposed");
            return;
        }
        if (response.httpCode == method.getSuccessHttpResponseCode() || response.httpCode / 100 == 2) {
            emitter.onNext(response.response == null ? "" : response.response);
            emitter.onComplete();
        } else {
            emitter.onError(new IOException(method + " " + url + " failed: HTTP " + response.httpCode
                    + " " + response.response));
        }
    }

    /**
     * An observer of response bodies that parses each body to the response type and passes the
     * result (or the error) to the downstream observer on the given scheduler.
     */
    static <T> Observer<String> createResponseObserver(PassThruRequester requester, final String url,
                                                       final Type responseType, final Gson gson,
                                                       final Observer<T> downstream, final Scheduler scheduler) {
        return new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                downstream.onSubscribe(d);
            }

            @Override
            public void onNext(String body) {
                final T result;
                try {
                    result = gson.fromJson(body, responseType);
                    // Only a success (2xx) answer's body gets here (executeRequest): mark a parsed
                    // server response as a success, as its observers test httpCode/isSuccess.
                    if (result instanceof AppServerResponse) {
                        AppServerUtilKt.initToSuccess((AppServerResponse) result);
                        ((AppServerResponse) result).rawBody = body;
                    }
                } catch (RuntimeException e) {
                    CLog.e(TAG, "could not parse the answer of [" + url + "]", e);
                    onError(e);
                    return;
                }
                scheduler.scheduleDirect(() -> {
                    downstream.onNext(result);
                    downstream.onComplete();
                });
            }

            @Override
            public void onError(final Throwable e) {
                CLog.d(TAG, "[" + url + "] error " + e.getMessage());
                scheduler.scheduleDirect(() -> downstream.onError(e));
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
