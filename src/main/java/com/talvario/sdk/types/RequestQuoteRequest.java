package com.talvario.sdk.types;

/**
 * Body of request_quote. It carries no fields: the server identifies the user by the session.
 */
public class RequestQuoteRequest {
}
