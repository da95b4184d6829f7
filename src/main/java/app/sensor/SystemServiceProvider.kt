/*
 * Dagger factory whose selector chooses the product: 0 returns the ConnectivityManager from the
 * provided Context; any other value builds a RawModeConfigurator from the provided configuration
 * and a SecureRandom.
 */
package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration

internal class SystemServiceProvider(
    provider: pb.DependencyProvider,
    private val selector: Int
) : dagger.internal.Factory {
    private val provider: dagger.internal.Factory = provider

    override fun get(): Any? {
        if (selector == 0) {
            val context = provider.get() as android.content.Context
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as android.net.ConnectivityManager?
            if (connectivityManager != null) {
                return connectivityManager
            }
            // A null service is logged as wtf with its name, and then the same exception is
            // thrown.
            val error = IllegalStateException("Attempted to pull system service connectivity and received null")
            val metadata = hashMapOf(
                Pair("service", Context.CONNECTIVITY_SERVICE)
            )
            SharedLogger.logger.wtf(EngineUtils::class.java.simpleName, "Could not get system service", metadata, error)
            throw error
        }

        val configuration = provider.get() as SensorEngineSdkConfiguration
        // The seed bytes are the decimal digits of the current millisecond clock, encoded as
        // UTF-8.
        val seed = System.currentTimeMillis().toString().toByteArray(Charsets.UTF_8)
        return RawModeConfigurator(configuration, java.security.SecureRandom(seed))
    }
}
