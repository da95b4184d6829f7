package com.dratetec.mobilesdk.sensorengine.internal

/**
 * A failure that may pass on a later attempt; retryOnExceptionLambda retries this type and no
 * other.
 */
class TransientError : Exception()
