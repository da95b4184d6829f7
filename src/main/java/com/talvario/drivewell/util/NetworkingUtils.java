package com.talvario.drivewell.util;

import com.talvario.sdk.types.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Plain HTTP helpers for calls whose answer is read from the headers rather than the body.
 */
public final class NetworkingUtils {
    private NetworkingUtils() {
    }

    /**
     * Sends a GET for path (a full URL, or a path under the configured endpoint) with the app's
     * identifying headers and returns the answer's header fields as HttpURLConnection gives them
     * (the status line under the null key, values per name in arrival order).
     */
    public static Map<String, List<String>> retrieveResponseHeadersOfGetCall(String path, Configuration configuration)
            throws IOException {
        String url = path;
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            String base = configuration.getEndpoint();
            url = base.endsWith("/") && path.startsWith("/") ? base + path.substring(1)
                    : (!base.endsWith("/") && !path.startsWith("/") ? base + "/" + path : base + path);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setRequestProperty("X-Cmt-Api-Key", String.valueOf(configuration.getApiKey()));
            connection.setRequestProperty("X-Cmt-Deviceid", String.valueOf(configuration.getDeviceID()));
            connection.setRequestProperty("X-Cmt-Version",
                    configuration.getAppVersion() + "/android/" + configuration.getSdkVersion());
            connection.setRequestProperty("X-Cmt-Locale", Locale.getDefault().toString());
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("GET " + url + " failed: HTTP " + code);
            }
            Map<String, List<String>> headers = connection.getHeaderFields();
            InputStream body = connection.getInputStream();
            body.close();
            return headers;
        } finally {
            connection.disconnect();
        }
    }
}
