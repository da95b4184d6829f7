package com.talvario.drivewell.common.driver

/** Refreshes the configurations it drives when run. */
interface ConfigsUpdateDriver {
    fun run()
}
