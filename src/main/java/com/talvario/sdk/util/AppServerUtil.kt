/*
 * Makes AppServerResponse objects without a network call: synthesizeResponse creates one by
 * reflection and applies a setup block, and initToSuccess marks it as an HTTP 200 success with an
 * empty JSON body.
 */
package com.talvario.sdk.util

import com.talvario.sdk.types.AppServerResponse

/**
 * Class.newInstance needs an accessible no-argument constructor on T; otherwise it throws before
 * the block runs.
 */
inline fun <reified T : AppServerResponse> synthesizeResponse(block: T.() -> Unit): T {
    val r = T::class.java.newInstance()
    block(r)
    return r
}

fun AppServerResponse.initToSuccess() {
    httpCode = 200
    isSuccess = true
    rawBody = "{}"
}
