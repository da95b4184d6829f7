package com.talvario.sdk.types;

/**
 * The server's answer to request_quote; only its status (success, error) is used.
 */
public class RequestQuoteResponse extends AppServerResponse {
}
