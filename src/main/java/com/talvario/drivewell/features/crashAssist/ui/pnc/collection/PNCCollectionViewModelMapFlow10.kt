/*
 * Wraps an untyped upstream flow as a cold flow of nullable-string/value pairs. Each collection
 * subscribes upstream once and sends every value through PNCCollectionViewModelMapFlow10Collector.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.app.MarketingMaterialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PNCCollectionViewModelMapFlow10(
    private val upstream: Flow<Any?>,
    private val marketingMaterialsManager: MarketingMaterialsManager
) : Flow<Pair<String?, Any?>> {
    override suspend fun collect(collector: FlowCollector<Pair<String?, Any?>>) {
        // A new collector is built for each collect call, so separate collections never share one
        // collector instance.
        upstream.collect(
            PNCCollectionViewModelMapFlow10Collector(
                collector,
                marketingMaterialsManager
            )
        )
    }
}
