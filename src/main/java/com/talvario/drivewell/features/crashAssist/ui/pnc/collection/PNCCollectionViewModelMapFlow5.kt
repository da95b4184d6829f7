/*
 * Maps an upstream Boolean flag to nullable body text through
 * PNCCollectionViewModelMapFlow5Collector. Each collection subscribes upstream anew.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.app.MarketingMaterialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PNCCollectionViewModelMapFlow5(
    private val upstream: Flow<Boolean>,
    private val marketingMaterialsManager: MarketingMaterialsManager
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Repeated equal flags are not filtered, so each one re-resolves and re-emits its text.
        upstream.collect((PNCCollectionViewModelMapFlow5Collector(
            collector,
            marketingMaterialsManager
        )))
    }
}
