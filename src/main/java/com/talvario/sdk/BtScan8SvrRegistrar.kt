/*
 * Binds the SVR scan type to a BtScan8Callback that forwards to svrTagHandler with the internal
 * configuration. create always passes a null client.
 */
package com.talvario.sdk

/**
 * Activates/deactivates bluetooth scans for SVR.
 * @see BtScanRegistrar
 */
internal class BtScan8SvrRegistrar(
    callback: BtScan8Callback,
    client: BtScanClient?,
) : BtScanRegistrar(callback, client) {
    /**
     * Must match the BtScanType passed to the callback in create.
     */
    override fun getScanType(): BtScanType
        = BtScanType.SVR
    override fun tag() = "BtScan8SvrRegistrar"

    companion object {
        fun create(env: CoreEnv, tagEnv: TagEnv) =
            BtScan8SvrRegistrar(
                BtScan8Callback(
                    BtScanType.SVR,
                    tagEnv.svrTagHandler,
                    env.internalConfiguration,
                ),
                null,
            )
    }
}
