package app.sensor

/**
 * Answers which motion sensors the device offers, so sensor configurations can fall back to the
 * plain accelerometer and gyroscope.
 */
interface SensorChecker {

    /** Whether the high sampling rate sensors are available. */
    fun isAvailable(): Boolean

    /** Whether gyroscope based (game rotation) quaternions can be collected. */
    fun supportsGyroscopeQuaternions(): Boolean

    /** Whether fused motion (user acceleration) can be collected. */
    fun supportsFusedMotion(): Boolean

    /** Whether rotation vector quaternions can be collected. */
    fun supportsQuaternionRotation(): Boolean
}
