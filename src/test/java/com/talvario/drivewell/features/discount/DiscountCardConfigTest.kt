/*
 * Checks when the discount card may appear by writing configs straight into the shared
 * DiscountRepo state that DiscountUtils.enableDiscountCard reads. Each test sets mDiscountConfig
 * and then calls the check, and the @After step resets the value to null so no config carries
 * over.
 */
package com.talvario.drivewell.features.discount

import com.talvario.drivewell.features.discount.data.model.DiscountConfig
import com.talvario.drivewell.features.discount.domain.repo.DiscountRepo
import com.talvario.drivewell.features.discount.ui.common.DiscountUtils
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The dashboard's discount card is shown only for an enabled config that carries every section the
 * card reads (DiscountUtils.enableDiscountCard over the config held in DiscountRepo).
 */
class DiscountCardConfigTest {

    /**
     * Builds a config with every section filled, leaving enable and the risk categories for the
     * tests to vary; the default category has a risk scale, so it counts as complete.
     */
    private fun config(
        enable: Boolean? = true,
        categories: List<DiscountConfig.DiscountRiskCategoryConfig> = listOf(
            DiscountConfig.DiscountRiskCategoryConfig(
                name = "braking",
                riskScale = DiscountConfig.RiskScale(listOf(0, 100), "braking_scale"),
            )
        ),
    ) = DiscountConfig(
        unitConversion = DiscountConfig.UnitConversion(true, "%", "$"),
        enable = enable,
        discountScale = DiscountConfig.DiscountScale(listOf(0, 10), "discount_scale"),
        discountMessage = DiscountConfig.DiscountMessage(listOf(0, 5, 10), "discount_messages"),
        discountRiskCategories = categories,
    )

    @After
    fun clear() {
        // The repo holder is shared state, so without this reset one test's config could show the
        // card in another.
        DiscountRepo.mDiscountConfig.value = null
    }

    @Test
    fun completeEnabledConfigShowsTheCard() {
        DiscountRepo.mDiscountConfig.value = config()
        assertTrue(DiscountUtils.enableDiscountCard())
    }

    @Test
    fun disabledOrMissingConfigHidesTheCard() {
        // Nothing set yet: a null config hides the card.
        assertFalse(DiscountUtils.enableDiscountCard())
        DiscountRepo.mDiscountConfig.value = config(enable = false)
        assertFalse(DiscountUtils.enableDiscountCard())
    }

    @Test
    fun categoryWithNeitherScaleNorDescriptionHidesTheCard() {
        // A category with only a name has neither risk scale nor description, so the card stays
        // hidden; adding a description alone is enough to show it.
        DiscountRepo.mDiscountConfig.value =
            config(categories = listOf(DiscountConfig.DiscountRiskCategoryConfig(name = "speeding")))
        assertFalse(DiscountUtils.enableDiscountCard())
        DiscountRepo.mDiscountConfig.value = config(
            categories = listOf(DiscountConfig.DiscountRiskCategoryConfig(name = "speeding", description = "speeding_desc"))
        )
        assertTrue(DiscountUtils.enableDiscountCard())
    }
}
