/*
 * Maps an upstream Boolean flag to non-null footnote text through
 * PNCCollectionViewModelMapFlow6Collector. Each collection subscribes upstream anew.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.app.MarketingMaterialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PNCCollectionViewModelMapFlow6(
    private val upstream: Flow<Boolean>,
    private val marketingMaterialsManager: MarketingMaterialsManager
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect((PNCCollectionViewModelMapFlow6Collector(
            collector,
            marketingMaterialsManager
        )))
    }
}
