/*
 * Turns each config into its app terms link by passing appTermsUrl from the
 * phone-number-collection section, with the marketing materials manager, to resolveUrl.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.resolveUrl
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import kotlinx.coroutines.flow.FlowCollector

class PNCCollectionViewModelMapFlow3Collector(
    private val collector: FlowCollector<String?>,
    private val marketingMaterialsManager: MarketingMaterialsManager
) : FlowCollector<CrashAssistConfig> {
    override suspend fun emit(value: CrashAssistConfig) {
        // If the section or appTermsUrl is null, null is emitted instead, so downstream always
        // gets one value per config.
        return collector.emit(value.phoneNumberCollection?.appTermsUrl?.let { appTermsUrl ->
            resolveUrl(marketingMaterialsManager, appTermsUrl)
        })
    }
}
