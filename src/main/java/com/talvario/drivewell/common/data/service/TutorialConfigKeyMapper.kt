package com.talvario.drivewell.common.data.service

/** Maps the tutorial config keys of one feature to the keys to show. */
interface TutorialConfigKeyMapper {
    fun isMyKey(key: String): Boolean
    fun mapKey(key: String): String
    fun mapKeyEnabled(key: String): String?
}
