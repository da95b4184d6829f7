/*
 * Chooses a body text key from the flag and resolves it with resolveText and the marketing
 * materials manager, emitting at most one string per flag.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.resolveText
import kotlinx.coroutines.flow.FlowCollector

class PNCCollectionViewModelMapFlow5Collector(
    private val collector: FlowCollector<String?>,
    private val marketingMaterialsManager: MarketingMaterialsManager
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A true flag selects the edit body key and a false flag selects the add body key. If
        // resolveText returns "", null is emitted instead, but text that is blank and not empty
        // still passes through.
        return collector.emit(resolveText(
            marketingMaterialsManager,
            if (value) {
                "PhoneNumberCollection.edit.body"
            } else {
                "PhoneNumberCollection.add.body"
            }
        ).ifEmpty { null })
    }
}
