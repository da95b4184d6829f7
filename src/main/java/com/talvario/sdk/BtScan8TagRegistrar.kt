/*
 * Binds the TAG scan type to a BtScan8Callback that forwards to tagController with the internal
 * configuration. create always passes a null client.
 */
package com.talvario.sdk

/**
 * Activates/deactivates bluetooth scans for the TagController side.
 * @see BtScanRegistrar
 */
internal class BtScan8TagRegistrar(
    callback: BtScan8Callback,
    client: BtScanClient?,
) : BtScanRegistrar(callback, client) {
    override fun tag(): String = "BtScan8TagRegistrar"
    /**
     * Must match the BtScanType given to the callback in create.
     */
    override fun getScanType(): BtScanType
        = BtScanType.TAG

    companion object {
        fun create(env: CoreEnv, tagEnv: TagEnv) =
            BtScan8TagRegistrar(
                BtScan8Callback(
                    BtScanType.TAG,
                    tagEnv.tagController,
                    env.internalConfiguration,
                ),
                client = null,
            )
    }
}
