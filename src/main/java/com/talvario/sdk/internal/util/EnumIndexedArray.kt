/*
 * Holds one Long per enum constant, indexed by ordinal, with every slot starting at zero.
 */
package com.talvario.sdk.internal.util

internal class EnumIndexedArray<E : Enum<E>>(enumClass: Class<E>) {
    private val values: LongArray

    init {
        // Non-enum classes give null constants and are rejected.
        values = LongArray(enumClass.enumConstants?.size ?: throw IllegalArgumentException("Not an enum"))
    }

    operator fun get(enumValue: E): Long {
        return values[enumValue.ordinal]
    }

    operator fun set(enumValue: E, value: Long) {
        values[enumValue.ordinal] = value
    }
}
