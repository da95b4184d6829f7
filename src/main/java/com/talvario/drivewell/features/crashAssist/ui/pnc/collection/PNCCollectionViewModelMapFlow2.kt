/*
 * Maps each upstream CrashAssistConfig to a nullable string through
 * PNCCollectionViewModelMapFlow2Collector. The flow is cold, so upstream runs only while something
 * collects this flow.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PNCCollectionViewModelMapFlow2(
    private val upstream: Flow<CrashAssistConfig>,
    private val marketingMaterialsManager: MarketingMaterialsManager
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Values go downstream in the same order as upstream, one output per config.
        upstream.collect((PNCCollectionViewModelMapFlow2Collector(
            collector,
            marketingMaterialsManager
        )))
    }
}
