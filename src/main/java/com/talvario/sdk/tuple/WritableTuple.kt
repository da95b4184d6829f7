/*
 * Base for named tuples; the @Transient settings fields are skipped by Gson's default
 * serialization.
 */
package com.talvario.sdk.tuple

abstract class WritableTuple(
    @Transient val name: String,
    @Transient val isSingle: Boolean = false,
    @Transient val isSerializingNulls: Boolean = false
): Tuple
