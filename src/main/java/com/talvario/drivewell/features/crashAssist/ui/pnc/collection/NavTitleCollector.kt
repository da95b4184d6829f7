/*
 * Turns each Boolean emission into a navigation title by choosing an edit or add key and emitting
 * downstream the text that resolveText returns for it.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.resolveText

import kotlinx.coroutines.flow.FlowCollector

class NavTitleCollector<T>(
    private val downstream: FlowCollector<String>,
    private val marketingMaterialsManager: MarketingMaterialsManager
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each value must be a Boolean; true selects the edit key.
        val navTitleRes = if (value as Boolean) {
            "PhoneNumberCollection.edit.navTitle"
        } else {
            "PhoneNumberCollection.add.navTitle"
        }

        downstream.emit(marketingMaterialsManager.resolveText(navTitleRes))
    }

}
