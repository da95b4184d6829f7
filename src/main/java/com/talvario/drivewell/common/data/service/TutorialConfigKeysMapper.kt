package com.talvario.drivewell.common.data.service

/** Maps a list of tutorial config keys through the features' key mappers. */
interface TutorialConfigKeysMapper {
    fun mapKeys(keys: Array<String>, isFullScreen: Boolean): Array<String>
}
