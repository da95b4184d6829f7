/*
 * A geocoding error whose message must always be given and cannot be null.
 */
package com.talvario.drivewell.common.data.model

data class GeocodeException(override val message: String): Exception()
