/*
 * Maps sp font sizes to dp and back through two parallel lookup tables, where fromSpValues[i]
 * pairs with toDpValues[i]. Both conversions call Interpolation with the tables in swapped roles.
 * Equality, hashing and text form use the array contents rather than array identity.
 */
package app.fontscale

import numeric.Interpolation

import java.util.Arrays

/** Converts between sp and dp by interpolating between paired lookup values. */
class FontScaleConverter(
    @JvmField val fromSpValues: FloatArray,
    @JvmField val toDpValues: FloatArray,
) : FontScaleMapper {
    /**
     * Equal, non-zero lengths keep every sp point paired with a dp point. A mismatch or empty
     * tables throw at construction, so the conversions need no check.
     */
    init {
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    override fun dpToSp(dp: Float): Float {
        return Interpolation.interpolate(dp, toDpValues, fromSpValues)
    }

    override fun spToDp(sp: Float): Float {
        return Interpolation.interpolate(sp, fromSpValues, toDpValues)
    }

    @SuppressWarnings("EqualsGetClass")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as FontScaleConverter?
        return Arrays.equals(this.fromSpValues, that!!.fromSpValues) &&
                Arrays.equals(this.toDpValues, that.toDpValues)
    }

    /**
     * Combines the two content hashes as 31 * hash(from) + hash(to), the same contents equals
     * compares, so equal converters give equal hash codes.
     */
    override fun hashCode(): Int {
        var result = Arrays.hashCode(fromSpValues)
        result = 31 * result + Arrays.hashCode(toDpValues)
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" +
                fromSpValues.contentToString() +
                ", toDpValues=" +
                toDpValues.contentToString() +
                '}'
    }
}
