/*
 * Serves text lookups by passing each call unchanged to the marketing materials manager's
 * resolveText and resolveTextOrNull extension functions. It adds no caching or fallback of its
 * own.
 */
package com.talvario.drivewell.data.service

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.common.util.resolveTextOrNull

class ResourcesProviderImpl(private val marketingMaterialsManager: MarketingMaterialsManager) : ResourcesProvider {
    override fun resolveText(key: String, textId: Int?): String {
        return marketingMaterialsManager.resolveText(key, textId)
    }

    override fun resolveTextOrNull(key: String): String? {
        return marketingMaterialsManager.resolveTextOrNull(key)
    }
}
