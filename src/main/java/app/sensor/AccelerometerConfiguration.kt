package app.sensor

/**
 * Accelerometer collector configuration; equality and hash depend only on the sampling rate.
 *
 * @property samplingRate The accelerometer sampling rate in Hz.
 */
data class AccelerometerConfiguration(val samplingRate: Double) : AccelerationConfiguration() {

    override fun getHertz(): Double = samplingRate
}
