/*
 * Holds a WGS-84 point and measures the ellipsoidal distance in meters to another point by
 * iterating Vincenty-style inverse formulae, whose equation numbers the inline comments cite.
 * distanceTo returns early for equal points and otherwise delegates to calculateDistance, which
 * reads the file-level ellipsoid constants.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Location as defined by WGS-84.
 */
data class LatLng(val latitude: Double, val longitude: Double) {

    /**
     * Inputs are in degrees and the result is in meters. Lambda is refined until its relative
     * change drops below 1e-12 or MAXITERS (20) passes run; the sigma, deltaSigma and A from the
     * last pass then feed the final formula.
     */
    private fun calculateDistance(
        startLat: Double,
        startLon: Double,
        endLat: Double,
        endLon: Double
    ): Float {

        val l = endLon * degToRad - startLon * degToRad // L2 - L1
        // Reduced latitudes: each geodetic latitude is mapped onto the auxiliary sphere by scaling
        // its tangent by 1 - f.
        val u1 = atan(oneMinusIff * tan(startLat * degToRad)) // U1 = atan[(1 - f)*tan(L1)]
        val u2 = atan(oneMinusIff * tan(endLat * degToRad)) // U2 = atan[(1 - f)*tan(L2)]

        val cU1 = cos(u1)
        val cU2 = cos(u2)
        val sU1 = sin(u1)
        val sU2 = sin(u2)
        val cU1cU2 = cU1 * cU2
        val sU1sU2 = sU1 * sU2

        var sigma = 0.0
        var deltaSigma = 0.0
        var aLk = 0.0

        var previousLambda: Double
        var lambda = l // L

        // Calculate lambda
        var i = 0
        while (i < MAXITERS) {
            val cosLambda = cos(lambda)
            val sinLambda = sin(lambda)
            val t1 = cU2 * sinLambda
            val t2 = cU1 * sU2 - sU1 * cU2 * cosLambda
            val sinSquareSigma = t1 * t1 + t2 * t2 // (15)
            val sinSigma = sqrt(sinSquareSigma) // (14)
            val cosSigma = sU1sU2 + cU1cU2 * cosLambda // (16)
            sigma = atan2(sinSigma, cosSigma) // (17) Standard formulation

            var alpha: Double
            val sinAlpha: Double
            val cosSqAlpha: Double
            // A sinSigma of 0 means the points coincide on the auxiliary sphere, so sinAlpha is
            // set to 0 instead of dividing by zero.
            sinAlpha = if (sinSigma == 0.0) 0.0 else cU1cU2 * sinLambda / sinSigma // (18)
            cosSqAlpha = 1.0 - sinAlpha * sinAlpha

            var cos2SigmaM = 0.0 // sigma m (19)
            // cosSqAlpha is 0 for a line along the equator; cos2SigmaM then stays 0, which avoids
            // a division by zero.
            if (cosSqAlpha != 0.0) {
                cos2SigmaM = cosSigma - 2.0 * sU1sU2 / cosSqAlpha // (20)
            }

            val uSquared = cosSqAlpha * _aSquaredMinusBSquaredOverBSquared // defn
            aLk = 1 + uSquared / 16384 * (4096.0 + uSquared * (-768 + uSquared * (320.0 - 175 * uSquared))) // (3)
            val bLk = uSquared / 1024 * (256 + uSquared * (-128.0 + uSquared * (74.0 - 47 * uSquared))) // (4)
            val cLk = iff / 16 * cosSqAlpha * (4 + iff * (4 - 3 * cosSqAlpha)) // (10)

            deltaSigma = bLk * sinSigma * /* (6)   */
                    (cos2SigmaM + bLk / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) -
                            bLk / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)))

            alpha = (1 - cLk) * iff * sinAlpha *
                    (sigma + cLk * sinSigma *
                            (cos2SigmaM + cLk * cosSigma *
                                    (-1 + 2 * cos2SigmaM * cos2SigmaM))) // (11)

            previousLambda = lambda // Set previous lambda
            lambda = l + alpha // Set new lambda: (7)

            // Iteration check
            if (abs((lambda - previousLambda) / lambda) < 1e-12)
                break

            i++
        }

        // Computes s = b * A * (sigma - deltaSigma) in Double, then narrows it to Float; from
        // about 8,400 km to 16,800 km, one Float step is 1 meter.
        return (_bLk * aLk * (sigma - deltaSigma)).toFloat()
    }

    fun distanceTo(other: LatLng) =
            if (this == other) {
                _noDistance
            } else {
                calculateDistance(this.latitude, this.longitude, other.latitude, other.longitude)
            }
}

// Degrees to radians factor
private const val degToRad = 0.017453292519943295
// Flattening of the ellipsoid
private const val iff = 0.0033528106718309896
private const val oneMinusIff = 0.996647189328169
/**
 * Scales cosSqAlpha into uSquared for the A and B series.
 */
private const val _aSquaredMinusBSquaredOverBSquared = 0.006739496756586903
// Semi-minor axis in meters
private const val _bLk = 6356752.3142
private const val _noDistance = 0.0f
private const val MAXITERS = 20
