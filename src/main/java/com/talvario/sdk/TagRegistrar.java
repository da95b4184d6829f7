package com.talvario.sdk;

/**
 * The tag scan registrar of the legacy bootstrapper (LegacyBtScanBootstrapper, used while the
 * persistent scan is off). The legacy scan runs in BtScan4Service, so there is no scan client to
 * register: start and stop only track the scan conditions.
 */
class TagRegistrar extends BtScanRegistrar {

    TagRegistrar(BtScanConditions conditions) {
        super(conditions, null);
    }

    static TagRegistrar create(CoreEnv env, TagEnv tagEnv) {
        return new TagRegistrar(new BtScanConditions(env.getInternalConfiguration().getBtScanMinRestartIntervalMs()));
    }

    @Override
    public BtScanType getScanType() {
        return BtScanType.TAG;
    }

    @Override
    public String tag() {
        return "TagRegistrar";
    }
}
