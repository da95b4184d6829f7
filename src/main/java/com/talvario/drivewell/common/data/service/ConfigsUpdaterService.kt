package com.talvario.drivewell.common.data.service

/** Refreshes the configurations the providers hold. */
interface ConfigsUpdaterService {
    fun run()
}
