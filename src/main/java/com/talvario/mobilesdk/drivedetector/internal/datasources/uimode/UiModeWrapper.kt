package com.talvario.mobilesdk.drivedetector.internal.datasources.uimode

import kotlinx.coroutines.flow.Flow

/** The OS ui mode type (Configuration.UI_MODE_TYPE_*), now and on each change. */
internal interface UiModeWrapper {
    fun observeUiMode(): Flow<Int>
}
