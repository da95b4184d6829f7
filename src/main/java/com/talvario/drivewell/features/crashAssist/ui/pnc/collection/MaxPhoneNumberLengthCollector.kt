/*
 * Receives configs and emits each one's maximum phone number length downstream, or null when
 * phoneNumberCollection is null.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig

import kotlinx.coroutines.flow.FlowCollector

class MaxPhoneNumberLengthCollector<T>(
    private val downstream: FlowCollector<Int?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each value must be a CrashAssistConfig at runtime.
        downstream.emit((value as CrashAssistConfig).phoneNumberCollection?.maxPhoneNumberLength)
    }

}
