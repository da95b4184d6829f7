/*
 * Stands for a response with no content; Kotlin requires a data class to have at least one
 * constructor parameter, which the private defaulted field supplies.
 */
package com.talvario.drivewell.common.result

data class EmptyResponse(private val dummy: Int = 0)
