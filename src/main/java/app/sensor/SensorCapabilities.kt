package app.sensor

/**
 * The engine's SensorChecker: the high sampling rate is available as its permission check says,
 * and each fused sensor is supported when the device has its hardware sensor.
 */
internal class SensorCapabilities(
    private val samplingRateCheck: AvailabilityCheck,
    private val sensors: SensorSupport,
) : SensorChecker {
    override fun isAvailable(): Boolean = samplingRateCheck.isAvailable()

    override fun supportsGyroscopeQuaternions(): Boolean = sensors.hasGameRotationVector()

    override fun supportsFusedMotion(): Boolean = sensors.hasLinearAcceleration()

    override fun supportsQuaternionRotation(): Boolean = sensors.hasRotationVector()
}
