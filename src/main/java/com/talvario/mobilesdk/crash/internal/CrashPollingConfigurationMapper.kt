package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity
import com.talvario.mobilesdk.crash.internal.network.crashsettings.model.CrashPollingConfigurationApiModel
import java.util.concurrent.TimeUnit

// The API reports durations in seconds; the entity stores milliseconds.
internal fun CrashPollingConfigurationApiModel.toEntity() = CrashPollingConfigurationEntity(
    state = this.state,
    intervalInMillis = TimeUnit.SECONDS.toMillis(this.interval),
    maxTimeInMillis = TimeUnit.SECONDS.toMillis(this.max),
)
