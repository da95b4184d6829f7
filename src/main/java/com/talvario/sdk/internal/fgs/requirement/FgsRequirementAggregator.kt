/*
 * Turns the current FGS mode into one Boolean flow saying whether FGS is required. Each mode picks
 * a set of requirements, and the flows of the latest set are combined. The result is true when any
 * requirement reports true. When the set changes, the previous combination is cancelled. Both set
 * changes and result changes are logged.
 */
package com.talvario.sdk.internal.fgs.requirement

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.fgs.FgsModule
import com.talvario.sdk.internal.fgs.mode.FgsMode
import com.talvario.sdk.internal.fgs.mode.FgsModeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class FgsRequirementAggregator(
    fgsModeSource: FgsModeSource,
    @param:FgsModule.GeneralRequirements private val generalRequirements: Set<@JvmSuppressWildcards FgsRequirement>,
    @param:FgsModule.UddRequirements
    private val uddRequirements: Set<@JvmSuppressWildcards FgsRequirement>,
    @param:FgsModule.LegacyRequirements
    private val legacyRequirements: Set<@JvmSuppressWildcards FgsRequirement>,
) {
    /**
     * Sets compare by equality, so a repeated mode, or one that yields an equal set, neither logs
     * nor restarts the inner combination.
     */
    private val requiredFlow: Flow<Boolean> =
        fgsModeSource
            .fgsMode
            .map { selectRequirements(it) }
            .distinctUntilChanged()
            .onEach { requirements -> logChange(requirements) }
            .flatMapLatest { requirements -> combine(requirements) }

    fun isRequired(): Flow<Boolean> = requiredFlow

    private fun selectRequirements(fgsMode: FgsMode): Set<FgsRequirement> =
        (
            when (fgsMode) {
                FgsMode.Legacy -> legacyRequirements
                FgsMode.Udd -> uddRequirements
                // The union keeps a requirement present in both sets only once. General
                // requirements are added for every mode.
                FgsMode.Uaa -> uddRequirements + legacyRequirements
            }
        ) + generalRequirements

    /**
     * Nothing is emitted until each requirement flow has emitted once. After that, any single
     * change recomputes the result: [("a", false), ("b", true)] gives true, and the distinct
     * filter drops repeats.
     */
    private fun combine(requirements: Set<FgsRequirement>): Flow<Boolean> =
        combine(requirements.map { asFlow(it) }) { it }
            .onEach { results ->
                LogIt.i(
                    TAG,
                    "Requirements changed",
                    describeResults(results),
                )
            }.map { results -> isRequired(results) }
            .distinctUntilChanged()
            .onEach { LogIt.i(TAG, "setRequired $it") }

    private fun asFlow(requirement: FgsRequirement): Flow<Pair<String, Boolean>> =
        requirement
            .isRequired()
            .map { required -> requirement.name to required }

    /**
     * [("a", false)] becomes {a=false, result=false}. Later keys win, so duplicate names keep the
     * last value, and the added "result" entry overrides a requirement with that name.
     */
    private fun describeResults(results: Array<Pair<String, Boolean>>): Map<String, String> =
        results.associate { (name, required) -> name to required.toString() } +
            mapOf("result" to isRequired(results).toString())

    private fun isRequired(results: Array<Pair<String, Boolean>>) =
        results.any { (_, required) -> required }

    private fun logChange(requirements: Set<FgsRequirement>) {
        LogIt.i(TAG, "Requirement set changed", asCallSite(requirements))
    }

    private fun asCallSite(requirements: Set<FgsRequirement>): Map<String, String> =
        mapOf("requirements" to requirements.joinToString { it.name })

    companion object {
        const val TAG = "FgsRequirementAggregator"
    }
}
