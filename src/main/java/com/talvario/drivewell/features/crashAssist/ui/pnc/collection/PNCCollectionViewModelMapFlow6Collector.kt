/*
 * Chooses a footnote key from the flag and resolves it with resolveText. True selects the edit
 * footnote and false selects the add footnote.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.resolveText
import kotlinx.coroutines.flow.FlowCollector

class PNCCollectionViewModelMapFlow6Collector(
    private val collector: FlowCollector<String>,
    private val marketingMaterialsManager: MarketingMaterialsManager
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Unlike the body mapping, there is no empty-to-null step, so an empty resolved footnote
        // reaches downstream as "".
        return collector.emit(resolveText(
            marketingMaterialsManager,
            if (value) {
                "PhoneNumberCollection.edit.footnote"
            } else {
                "PhoneNumberCollection.add.footnote"
            }
        ))
    }
}
