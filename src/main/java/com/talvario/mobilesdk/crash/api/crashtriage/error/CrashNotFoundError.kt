package com.talvario.mobilesdk.crash.api.crashtriage.error

/** No crash with [crashId] is known. */
class CrashNotFoundError(val crashId: String) : Exception("Crash $crashId not found.")
