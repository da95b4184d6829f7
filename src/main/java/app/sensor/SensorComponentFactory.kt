/*
 * One factory class whose selector decides what get() builds from the injected provider. The
 * options are a handler chosen by engine mode, components fetched from a ComponentRegistry, the
 * database's three DAOs, or one of several wrappers. The provider's value is cast to a type fixed
 * by the selector, so a wrong pairing throws ClassCastException only when get() is called.
 */
package app.sensor

import com.google.gson.d_2
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode
import retrofit2.Retrofit

class SensorComponentFactory(
    private val provider: javax.inject.Provider,
    private val selector: Int
): dagger.internal.Factory {
    override fun get(): Any =
        when(selector) {
            // The TrueMotion external-detector check runs first. For example, OneCmt with isAaos
            // false falls through to DEFAULT.
            0 -> {
                val mode = provider.get() as SensorEngineMode
                if (mode is SensorEngineMode.TrueMotion && mode.externalDetector) {
                    FallbackHandler.EXTERNAL_DETECTOR
                } else if (mode is SensorEngineMode.OneCmt && mode.isAaos) {
                    FallbackHandler.AAOS
                } else {
                    FallbackHandler.DEFAULT
                }
            }
            1 -> (provider.get() as ComponentRegistry).getSessionProvider().also { ld.l_2.j(it) }
            2 -> (provider.get() as ComponentRegistry).getUploader().also { ld.l_2.j(it) }
            // Returns the data, event and log DAOs as one array, in that order.
            3 -> (provider.get() as SensorEngineDatabase).let { database ->
                arrayOf<BaseDataDao>(database.dataDao(), database.eventDao(), database.logDao())
            }
            4 -> (provider.get() as ComponentRegistry).getTelemetry().also { ld.l_2.j(it) }
            5 -> AccelerometerHandler(provider.get() as MicrosValue, d_2().also {
                it.k = true
            }.a())
            6 -> (provider.get() as ComponentRegistry).getRecorder().also { ld.l_2.j(it) }
            7 -> {
                // The when covers both engine modes, giving 20 for TrueMotion and 27 for OneCmt.
                when((provider.get() as EngineConfiguration).engineMode) {
                    is SensorEngineMode.TrueMotion -> FallbackHandler(20)
                    is SensorEngineMode.OneCmt -> FallbackHandler(27)
                }
            }
            8 -> TimestampProcessor(provider.get() as kotlinx.coroutines.CoroutineScope)
            9 -> TimeFlowProvider(provider.get() as InfractionTimeSource)
            10 -> (provider.get() as ComponentRegistry).getScheduler().also { ld.l_2.j(it) }
            11 -> (provider.get() as Retrofit).create(ModelDownloadApi::class.java)
            12 -> (provider.get() as ComponentRegistry).getSettingsStore().also { ld.l_2.j(it) }
            // Any selector from 14 up, and any negative selector, reaches the else below and
            // returns the event store.
            13 -> (provider.get() as ComponentRegistry).getLocationSource().also { ld.l_2.j(it) }
            else -> (provider.get() as ComponentRegistry).getEventStore().also { ld.l_2.j(it) }
        }
}
