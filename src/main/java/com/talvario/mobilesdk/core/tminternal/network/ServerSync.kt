package com.talvario.mobilesdk.core.tminternal.network

import kotlinx.coroutines.flow.Flow

/** The server's time, as each response reports it (X-Cmt-Timestamp). */
interface ServerSync {
    fun getServerTime(): Flow<Long>
}
