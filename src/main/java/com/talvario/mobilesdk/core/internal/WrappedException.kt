/*
 * Wraps a Throwable as the cause. Throwable(cause) copies cause.toString() into the message.
 */
package com.talvario.mobilesdk.core.internal

class WrappedException(cause: Throwable) : Throwable(cause)
