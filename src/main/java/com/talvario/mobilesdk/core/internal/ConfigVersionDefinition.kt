/*
 * Defines the "config_version" runtime setting as an Int that defaults to 1 and is parsed by
 * LenientIntMapper.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.config.internal.RuntimeAccessorDefinition

internal object ConfigVersionDefinition : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
    key = "config_version",
    default = 1,
    lenientParser = LenientIntMapper,
)
