/*
 * An IOException that carries only an HTTP status code and sets no message, so toString prints the
 * code itself.
 */
package com.talvario.sdk.types;

import java.io.IOException;

public class NetworkException extends IOException {
    public int httpCode; // HTTP status code

    public NetworkException(int httpCode) {
        this.httpCode = httpCode;
    }

    @Override
    public String toString() {
        return "NetworkException{" +
                "httpCode=" + httpCode +
                '}';
    }
}
