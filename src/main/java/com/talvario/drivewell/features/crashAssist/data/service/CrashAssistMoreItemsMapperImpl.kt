/*
 * Turns a list of crash-assist tab menus into the flat list of header and navigation tile items
 * for a "more" screen. For each menu, asStyle picks a style resource and a content key. That
 * style's themed attributes then supply the item's tag, icon, title and section header resource.
 * asRoute turns the tag into a navigation destination. A header is added only when the header
 * resource differs from the one seen just before, so consecutive menus in the same section share
 * one header. A failure on one menu is logged, and the loop moves on to the next menu.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import android.content.Context
import android.content.res.TypedArray

import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.TutorialConfigKeyMapper
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.common.navigation.TutorialRoute
import com.talvario.drivewell.common.util.resolveTextOrNull
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistMoreItem
import com.talvario.drivewell.features.crashAssist.di.qualifier.QCATutorialConfigKeyMapper
import com.talvario.drivewell.features.crashAssist.ui.assistance.requirements.CrashAssistRequirementsFragmentRoute
import com.talvario.drivewell.features.crashAssist.ui.assistance.tips.CrashAssistTipsFragmentRoute
import com.talvario.drivewell.features.crashAssist.ui.assistance.tow.CrashAssistTowFragmentRoute
import com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow.EmergencyContactFragmentRoute
import com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionFragmentRoute
import com.talvario.drivewell.features.crashAssist.util.tutorialConfigKeyWith
import com.talvario.sdk.CLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/**
 * The context's theme is what resolves each style's attributes, so items reflect the active theme.
 */
class CrashAssistMoreItemsMapperImpl(
    private val context: Context,
    private val marketingMaterialsManager: MarketingMaterialsManager,
    private val crashAssistConfigProvider: ConfigProvider<CrashAssistConfig>,
    @QCATutorialConfigKeyMapper private val caTutorialConfigKeyMapper: TutorialConfigKeyMapper,
) : CrashAssistMoreItemsMapper {

    companion object {
        /**
         * Log tag used for the error entries written by asStyle and getCrashAssistMoreItems.
         */
        const val TAG = "CrashAssistMoreItemsMapper"
    }

    /**
     * Pairs the style holding an item's attributes with an optional remote text key; a null key
     * means the title comes only from the style's title resource.
     */
    data class TabMenuData(
        val styleResId: Int,
        val titleContentKey: String?,
    )

    /**
     * Compares the tag with tag strings loaded from resources, in branch order, so the first equal
     * one wins. An unknown tag yields null, and the tile is still added without a route.
     */
    private suspend fun asRoute(
        itemTag: String,
        context: Context,
    ): Route? {
        return when (itemTag) {
            context.getString(R.string.crashAssistRequirementsMoreItemTag) -> CrashAssistRequirementsFragmentRoute()
            context.getString(R.string.crashSceneTipsMoreItemTag) -> CrashAssistTipsFragmentRoute()
            context.getString(R.string.requestTowMoreItemTag) -> CrashAssistTowFragmentRoute()
            context.getString(R.string.add_emergency_more_item_Tag) -> EmergencyContactFragmentRoute()
            context.getString(R.string.pnc_item_Tag) -> PNCCollectionFragmentRoute()
            context.getString(R.string.ca_tutorial_item_Tag) -> {
                // first() suspends until the config flow emits. If the flow completes without
                // emitting, it throws, and the caller's catch drops this item's tile.
                val config = crashAssistConfigProvider.config.first()
                val configKey = config.tutorialConfigKeyWith(caTutorialConfigKeyMapper)
                TutorialRoute(configKey)
            }
            else -> null
        }
    }

    /**
     * Any tab menu not listed here is logged and returns null, which makes the caller skip that
     * menu entirely, header included.
     */
    private fun asStyle(item: CrashAssistConfig.TabMenu): TabMenuData? {
        return when (item) {
            CrashAssistConfig.TabMenu.crashAssistRequirements -> {
                TabMenuData(R.style.crashAssistRequirements, "DWCrashAssistPage.crashAssistRequirements.title")
            }
            CrashAssistConfig.TabMenu.requestTow -> {
                TabMenuData(R.style.requestTow, "DWCrashAssistPage.requestTow.title")
            }
            CrashAssistConfig.TabMenu.crashSceneTips -> {
                TabMenuData(R.style.crashSceneTips, "DWCrashAssistPage.crashSceneTips.title")
            }
            CrashAssistConfig.TabMenu.emergencyContacts -> {
                TabMenuData(R.style.addEmergencyContacts, "DWCrashAssistPage.emergencyContacts.title")
            }
            CrashAssistConfig.TabMenu.phoneNumberCollection -> {
                TabMenuData(R.style.phoneNumberCollection, "DWCrashAssistPage.phoneNumberCollection.title")
            }
            CrashAssistConfig.TabMenu.tutorial -> {
                TabMenuData(R.style.tutorial, "DWCrashAssistPage.tutorial.title")
            }
            else -> {
                CLog.e(TAG, "Requesting style for unexpected tab menu: $item")
                null
            }
        }
    }

    /**
     * lastHeaderStyleId starts at 0, the same default getResourceId returns when icBackground is
     * missing. A style without a header resource therefore never adds a header. Example: if menus
     * A and B both point icBackground at resource H and C points at K, the result for [A, B, C] is
     * header H, tile A, tile B, header K, tile C.
     */
    override suspend fun getCrashAssistMoreItems(requestedMenuItems: List<CrashAssistConfig.TabMenu>): List<CrashAssistMoreItem> {
        var lastHeaderStyleId = 0

        return buildList {
            requestedMenuItems.forEach { menuItem ->
                val menuData = asStyle(menuItem) ?: return@forEach
                // Items for one menu are gathered locally and appended after the try block, so the
                // finally step runs before anything reaches the result.
                val menuItems = mutableListOf<CrashAssistMoreItem>()

                var typedArray: TypedArray? = null
                try {
                    // The attributes are read by their R.styleable.crashAssistItemAttribute indices:
                    // icBackground holds the header text, then icon, tag and title.
                    // (The build orders the styleable by attribute id, so fixed positions would not hold.)
                    typedArray = context.theme.obtainStyledAttributes(menuData.styleResId, R.styleable.crashAssistItemAttribute)
                    val tag = typedArray.getString(R.styleable.crashAssistItemAttribute_tag)
                    val icon = typedArray.getResourceId(R.styleable.crashAssistItemAttribute_icon, 0)
                    val titleResId = typedArray.getResourceId(R.styleable.crashAssistItemAttribute_title, 0)
                    // Remote marketing text takes precedence. When it resolves to null, the title
                    // resource is used instead; a missing title resource (id 0) makes getString
                    // throw, which the catch below handles.
                    val title = menuData.titleContentKey?.let { marketingMaterialsManager.resolveTextOrNull(it) }
                            ?: context.resources.getString(titleResId)
                    val styleRes = typedArray.getResourceId(R.styleable.crashAssistItemAttribute_icBackground, 0)

                    // Add a header item when the section header changes
                    if (styleRes != lastHeaderStyleId) {
                        // The header text comes from the string resource referenced by
                        // icBackground.
                        val headerTitle = context.resources.getString(styleRes)
                        menuItems.add(CrashAssistMoreItem(CrashAssistMoreItem.Type.HEADER, headerTitle))
                        lastHeaderStyleId = styleRes
                    }
                    // Add our navigation item
                    val route = tag?.let { asRoute(it, context) }
                    menuItems.add(CrashAssistMoreItem(CrashAssistMoreItem.Type.NAV_TILE, title, icon, route))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    CLog.e(TAG, "Unable to create crash assist more items: $this", e)
                } finally {
                    // Recycling in finally returns the TypedArray even when reading fails; it is
                    // null only if obtainStyledAttributes itself threw.
                    typedArray?.recycle()
                }
                // This runs even after a caught exception, so whatever was collected for this menu
                // before the failure is still appended.
                addAll(menuItems)
            }
        }
    }
}
