package com.talvario.mobilesdk.util.tminternal.util

/**
 * Text of a value for the logs: null gives "null" and nothing throws for a null receiver.
 */
fun Any?.getSafeString(): String = this?.toString() ?: "null"
