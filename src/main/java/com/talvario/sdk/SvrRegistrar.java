package com.talvario.sdk;

/**
 * The SVR scan registrar of the legacy bootstrapper (LegacyBtScanBootstrapper, used while the
 * persistent scan is off). The legacy scan runs in BtScan4Service, so there is no scan client to
 * register: start and stop only track the scan conditions.
 */
class SvrRegistrar extends BtScanRegistrar {

    SvrRegistrar(BtScanConditions conditions) {
        super(conditions, null);
    }

    static SvrRegistrar create(CoreEnv env, TagEnv tagEnv) {
        return new SvrRegistrar(new BtScanConditions(env.getInternalConfiguration().getBtScanMinRestartIntervalMs()));
    }

    @Override
    public BtScanType getScanType() {
        return BtScanType.SVR;
    }

    @Override
    public String tag() {
        return "SvrRegistrar";
    }
}
