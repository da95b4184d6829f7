/*
 * Suspends until the groups deferred is completed, then emits its value, which may be null, once
 * to the collector.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.Groups
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

class InviteCodeFlow(private val groupData: CompletableDeferred<Groups?>){
    suspend operator fun invoke(flowCollector: FlowCollector<Groups?>) {
        val result = groupData.await()
        flowCollector.emit(result)
    }

}
