package com.talvario.drivewell.api.database

import com.talvario.drivewell.app.configuration.ClientConfiguration
import com.talvario.drivewell.cards.DistractionCardManager
import com.talvario.drivewell.cards.SelectDrivingPlanFragment

import kotlin.jvm.functions.Function1
import io.reactivex.functions.Consumer

import org.dormevel.safetrip.DwApp

/**
 * Forwards each accepted value to one of several handlers; [kind] selects the handler
 * and [target] is the object it is applied to.
 */
class DispatchingConsumer(
    val kind: Int,
    val target: Any
) : Consumer<Any> {
    /**
     * Any kind other than 0 to 3 falls through to the DwApp case. A target or value of the wrong
     * type for its kind throws ClassCastException. The generic casts check only the outer type.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> DbAccessLayer.onIntResult(target as Set<String>, value as Int)
            1 -> DistractionCardManager.onDistractionUpdated(target as DistractionCardManager, value as Boolean)
            2 -> SelectDrivingPlanFragment.cacheDrivingPlans(target as SelectDrivingPlanFragment, value as List<Nothing>)
            3 -> (target as Function1<Any, Any?>).invoke(value)
            else -> (target as DwApp).onUserConfigRetrieved(value as ClientConfiguration)
        }
    }
}
