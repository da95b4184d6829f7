package com.talvario.mobilesdk.commonapi.tminternal.debuginfo

/**
 * Where components push debug events and keyed debug state.
 */
interface DebugInfoSink {
    fun pushEvent(event: Any)

    fun addState(state: Map<String, Any>)

    fun removeState(vararg keys: String)
}
