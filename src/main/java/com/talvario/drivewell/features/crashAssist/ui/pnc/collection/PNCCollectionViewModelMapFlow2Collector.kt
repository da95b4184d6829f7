/*
 * Turns each config into its SMS terms link by passing smsTermsUrl from the
 * phone-number-collection section, with the marketing materials manager, to resolveUrl.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.resolveUrl
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import kotlinx.coroutines.flow.FlowCollector

class PNCCollectionViewModelMapFlow2Collector(
    private val collector: FlowCollector<String?>,
    private val marketingMaterialsManager: MarketingMaterialsManager
) : FlowCollector<CrashAssistConfig> {
    override suspend fun emit(value: CrashAssistConfig) {
        // If the section or its smsTermsUrl is null, resolveUrl is skipped and null is emitted.
        // Every config therefore still yields exactly one value.
        return collector.emit(value.phoneNumberCollection?.smsTermsUrl?.let { smsTermsUrl ->

            resolveUrl(marketingMaterialsManager, smsTermsUrl)
        })
    }
}
