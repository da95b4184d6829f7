package com.talvario.sdk.util

/** Turns the errors of the new core API into the exceptions older callers expect. */
interface OneCmtErrorConverter {
    fun toBackwardsCompatibleException(throwable: Throwable): Throwable
}
