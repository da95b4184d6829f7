package com.talvario.sdk.internal.types

import androidx.work.Operation
import java.util.UUID

/**
 * A work request handed to WorkManager: its id and the operation that enqueued it.
 */
data class EnqueuedWorkRequest(val id: UUID, val operation: Operation)
