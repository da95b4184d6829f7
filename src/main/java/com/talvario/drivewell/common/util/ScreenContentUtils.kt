/*
 * Maps an info item to display form by resolving its title and subtitle keys through
 * MarketingMaterialsManager. The subtitle is resolved twice, as HTML and as plain text. A missing
 * title or subtitle is passed as an empty key.
 */
package com.talvario.drivewell.common.util

import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.model.ResolvedInfoItem
import com.talvario.drivewell.common.data.model.ScreenContent

fun ScreenContent.InfoItem.toResolvedInfoItem(
    marketingMaterialsManager: MarketingMaterialsManager,
): ResolvedInfoItem =
    ResolvedInfoItem(
        title = marketingMaterialsManager.resolveTextOrNull(this.title.orEmpty()),
        subTitleHtml = marketingMaterialsManager.resolveHtmlOrNull(this.subTitle.orEmpty()),
        subTitleText = marketingMaterialsManager.resolveTextOrNull(this.subTitle.orEmpty()),
        iconResId = this.iconResId,
    )
