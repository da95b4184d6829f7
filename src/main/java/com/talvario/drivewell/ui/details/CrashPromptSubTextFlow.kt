/*
 * Emits the crash-prompt sub-text, resolved from its resource key, once per upstream Int; the Int
 * itself is ignored, so upstream only sets how often and when.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.data.service.ResourcesProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CrashPromptSubTextFlow(
    private val upstream: Flow<Int>,
    private val resourcesProvider: ResourcesProvider
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { _ ->
            collector.emit(resourcesProvider.resolveText("CrashDetected.crashPrompt.subText"))
        }
    }
}
