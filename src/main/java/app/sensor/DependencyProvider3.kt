/*
 * A Dagger factory whose get() branches on an index fixed at construction. It usually takes one
 * object from the upstream provider, casts it to the type that index expects, and then returns it,
 * wraps it or reads a field from it.
 */
package app.sensor

import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration
import dagger.internal.Factory
import javax.inject.Provider
import dagger.internal.Preconditions
import kotlinx.coroutines.CoroutineScope

// Supplies one of several bindings, chosen by providerIndex, from a single upstream provider.
class DependencyProvider3(
    private val provider: Provider<*>,
    private val providerIndex: Int
) : Factory<Any> {
    /**
     * Each call asks the provider again and builds fresh wrapper objects, so nothing is cached
     * here. A cast throws ClassCastException when the upstream object does not have the type its
     * index expects.
     */
    override fun get(): Any {
        when (providerIndex) {
            0 -> {
                return provider.get() as EngineImpl
            }

            1 -> {
                val delegate = provider.get() as BaseDelegate
                val options = DelegateOptions(0)
                return DelegateWrapper(delegate, options)
            }

            2 -> {
                // The provider itself is passed on rather than a fetched value, so resolution is
                // left to ProviderBackedService and no get() happens here.
                return ProviderBackedService(provider)
            }

            3 -> {
                val gson = provider.get() as Gson
                val serializer = JsonSerializer()
                // The Gson instance is assigned through a property after construction, so it must
                // be set before the serializer is returned and used.
                serializer.gson = gson
                return serializer
            }

            4 -> {
                val eventHandler = provider.get() as EventHandler
                return EventProcessor(eventHandler)
            }

            5 -> {
                val storageManager = provider.get() as StorageManager
                return StorageRepository(storageManager)
            }

            6 -> {
                val coroutineComponent = provider.get() as kotlinx.coroutines.CoroutineScope
                return CoroutineRunner(coroutineComponent)
            }

            7 -> {
                val internalEngineConfiguration = provider.get() as InternalEngineConfiguration
                val mode: SensorEngineMode = internalEngineConfiguration.mode
                // Dagger's checkNotNull throws NullPointerException when the configuration holds
                // no mode, rather than returning null from the factory.
                Preconditions.checkNotNull(mode)
                return mode
            }

            8 -> {
                val dispatcherProvider = provider.get() as DispatcherProvider
                // Each call creates a new CoroutineScope on the provider's dispatcher, and callers
                // do not share one scope.
                return CoroutineScope(dispatcherProvider.dispatcher())
            }

            else -> {
                // Every index not matched above lands here, including negative ones and any value
                // above 8.
                val internalEngineConfiguration = provider.get() as InternalEngineConfiguration
                val uploadConfiguration: SensorEngineUploadConfiguration =
                    internalEngineConfiguration.uploadConfiguration
                Preconditions.checkNotNull(uploadConfiguration)
                return uploadConfiguration
            }
        }
    }
}
