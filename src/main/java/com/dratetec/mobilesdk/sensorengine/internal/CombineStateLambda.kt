package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Merges two state values: a second of 0 gives 0, a second of 2 gives 1, a second of 1 keeps a
 * first of 1 and turns a first of 0 into 2; in every other case the first value is kept.
 */
internal class CombineStateLambda {
  operator fun invoke(first: Int, second: Int): Int {
    return when (second) {
      0 -> 0
      // Example: first 0 and second 1 gives 2; first 3 and second 1 gives 3.
      1 -> if (first == 1) 1 else if (first == 0) 2 else first
      2 -> 1
      else -> first
    }
  }
}
