package com.talvario.drivewell.common.util

/**
 * Compares against lastIndex, so for an empty list only -1 matches.
 */
fun <T> List<T>.lastIndexIs(index: Int) = this.lastIndex == index

/**
 * Keeps the non-null results in input order; reified R lets toTypedArray build an Array<R>.
 */
inline fun <T, reified R> Array<T>.mapArrayNotNull(transform: (T) -> R?): Array<R> {
    val destination: ArrayList<R> = java.util.ArrayList()
    for (element in this) {
        val value = transform(element)
        if (value != null) {
            destination.add(value)
        }
    }
    return destination.toTypedArray()
}
