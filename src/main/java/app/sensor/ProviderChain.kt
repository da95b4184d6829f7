/*
 * Classifies by fetching the classifier from the initializer's snapshot on every call, without
 * caching it. A snapshot that is not SensorEngineComponents throws ClassCastException.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SaveResult

class ProviderChain(val provider: SensorEngineInitializer) : SensorClassifier {

    override suspend fun classify(state: FlowState): SaveResult {
        val classifier = loadProvider()
        return classifier.classify(state)
    }

    suspend fun loadProvider(): SensorClassifier {
        return (provider.getSnapshot() as SensorEngineComponents).classifier
    }
}
