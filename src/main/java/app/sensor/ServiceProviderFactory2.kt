/*
 * Dagger factory whose get() builds one of four objects chosen by factoryType, pulling
 * dependencies from one InstanceFactory and two providers. Types 0 to 2 construct NoLoStateHolder,
 * SessionEventPoster and FilterRotator. Any other value builds a Retrofit instance from an
 * OkHttpClient, the EngineConfiguration base URL and a converter factory. Each cast throws if a
 * provider supplies a different type.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ServiceProviderFactory2(
    private val something: dagger.internal.InstanceFactory<*>,
    private val pc: dagger.internal.Provider<*>,
    private val dispatcher: dagger.internal.Provider<*>,
    private val factoryType: Int
) : dagger.internal.Factory<Any> {

    override fun get(): Any {
        return when (factoryType) {
            0 -> {
                NoLoStateHolder(
                    something.a as SensorEngineSdkConfiguration,
                    pc.get() as EngineDispatcherProvider,
                    dispatcher.get() as SensorChecker
                )
            }
            1 -> {
                SessionEventPoster(
                    dagger.internal.DoubleCheck.a(pc),
                    something.a as SensorEngineIdProvider,
                    dispatcher.get() as com.google.gson.c_2
                )
            }
            2 -> {
                FilterRotator(
                    pc.get() as EngineDispatcherProvider,
                    something.a as FilterEngineBridge,
                    dispatcher.get() as SuspendRunner
                )
            }
            else -> {
                val client = something.a as OkHttpClient
                val configuration = pc.get() as EngineConfiguration
                val converterFactory = dispatcher.get() as zd.a_2

                val builder = Retrofit.Builder()
                builder.client(client)

                val baseUrl = configuration.baseUrl
                // Retrofit rejects a base URL that does not end in '/', so one is added when
                // missing: a base URL ending in "v2" becomes "v2/", while one already ending in
                // '/' is passed unchanged.
                if (baseUrl.length <= 0 || baseUrl[baseUrl.lastIndex] != '/') {
                    builder.baseUrl("$baseUrl/")
                } else {
                    builder.baseUrl(baseUrl)
                }

                builder.addConverterFactory(converterFactory)
                builder.build()
            }
        }
    }

    /**
     * The three-argument form always selects the Retrofit branch through type 3. Its second
     * argument becomes pc, which supplies the EngineConfiguration, and its third becomes
     * dispatcher, which supplies the converter factory.
     */
    constructor(
        something: dagger.internal.InstanceFactory<*>,
        dispatcher: dagger.internal.Provider<*>,
        pc: dagger.internal.Provider<*>
    ) : this(something, pc, dispatcher, 3)
}
