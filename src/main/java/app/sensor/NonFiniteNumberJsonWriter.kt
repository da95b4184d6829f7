package app.sensor

import java.io.Writer

class NonFiniteNumberJsonWriter(out: Writer?) : za.b_2(out) {
    // NaN is written as a null value; infinite values are written as a null value
    // with k turned off for that single call.

    override fun j0(value: Number?): za.b_2 {
        // Catches Number values that are Double/Float NaN or infinity.
        if (value == Float.NaN || value == Double.NaN) {
            J()
            return this
        }
        if (value == Float.POSITIVE_INFINITY || value == Float.NEGATIVE_INFINITY ||
            value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY) {
            val wasLenient = k
            k = false
            J()
            k = wasLenient
            return this
        }
        // Finite values and non-floating Number types pass to the superclass unchanged.
        return super.j0(value)
    }

    /**
     * Primitive doubles get the same handling as j0.
     */
    override fun k0(value: Double) {
        if (value.isNaN()) {
            J()
        } else if (value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY) {
            // Restore k afterwards so later writes keep the caller's setting.
            val wasLenient = k
            k = false
            J()
            k = wasLenient
        } else {
            super.k0(value)
        }
    }
}
