/*
 * Adapts TickUploader to TickUploaderAccessor: the uploader is taken from the provider on first
 * use only. A completion lambda is wrapped in a TickUploadCallback for movement-end uploads.
 */
package com.talvario.sdk

import android.content.Context
import javax.inject.Provider

class TickUploaderAcessorImpl(tickUploaderProvider: Provider<TickUploader>) : TickUploaderAccessor {
    private val lazyTickUploader =
        lazy { tickUploaderProvider.get() }

    /**
     * Uses the shared TickUploader instance for the given context.
     */
    constructor(context: Context) : this(Provider { TickUploader.get(context) })

    override fun onMovementEnd(
        scheduleIfNeeded: Boolean,
        uploadLogs: Boolean,
        onComplete: (Boolean) -> Unit
    ) {
        val callback: TickUploadCallback = object : TickUploadCallback() {
            override fun finished(pendingWork: Boolean) {
                onComplete.invoke(pendingWork)
            }
        }
        tickUploader().onMovementEnd(callback, scheduleIfNeeded, uploadLogs)
    }

    private fun tickUploader(): TickUploader {
        return lazyTickUploader.value
    }
}
