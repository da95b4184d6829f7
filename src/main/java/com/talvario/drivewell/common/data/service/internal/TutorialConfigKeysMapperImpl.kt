/*
 * Rewrites an array of tutorial config keys. Keys that the injected mapper claims are passed
 * through it, and all other keys are returned unchanged, in the same order.
 */
package com.talvario.drivewell.common.data.service.internal

import com.talvario.drivewell.common.data.service.TutorialConfigKeyMapper
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper
import com.talvario.drivewell.features.crashAssist.di.qualifier.QCATutorialConfigKeyMapper

class TutorialConfigKeysMapperImpl(
    @QCATutorialConfigKeyMapper private val caTutorialConfigKeyMapper: TutorialConfigKeyMapper
) : TutorialConfigKeysMapper {

    override fun mapKeys(keys: Array<String>, isFullScreen: Boolean): Array<String> {
        // mapNotNull drops any key the mapper maps to null, so the result can be shorter than the
        // input.
        return keys.mapNotNull { key: String ->
            when {
                caTutorialConfigKeyMapper.isMyKey(key) -> {
                    // In full-screen mode the mapKeyEnabled variant is used instead of mapKey.
                    if (isFullScreen) caTutorialConfigKeyMapper.mapKeyEnabled(key)
                    else caTutorialConfigKeyMapper.mapKey(key)
                }

                else -> key
            }
        }.toTypedArray()
    }
}
