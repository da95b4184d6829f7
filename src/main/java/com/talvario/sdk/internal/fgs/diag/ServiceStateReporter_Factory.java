/*
 * Builds ServiceStateReporter instances from a TupleWriter and a ServiceStateSourceSelector, each
 * pulled from its own Provider, plus a CmtFgsManager supplied on each call.
 * ServiceStateReporter_Factory_Impl reaches this class through get.
 */
package com.talvario.sdk.internal.fgs.diag;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSourceSelector;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;

import javax.inject.Provider;

public final class ServiceStateReporter_Factory {
    private final Provider<ServiceStateSourceSelector> selectorProvider;
    private final Provider<TupleWriter> writerProvider;

    /**
     * The fields are declared selector first, but the constructor takes the writer first, then the
     * selector, which matches newInstance and the ServiceStateReporter constructor.
     */
    public ServiceStateReporter_Factory(Provider<TupleWriter> provider, Provider<ServiceStateSourceSelector> provider2) {
        this.writerProvider = provider;
        this.selectorProvider = provider2;
    }

    public static ServiceStateReporter_Factory create(Provider<TupleWriter> provider, Provider<ServiceStateSourceSelector> provider2) {
        return new ServiceStateReporter_Factory(provider, provider2);
    }

    public static ServiceStateReporter newInstance(TupleWriter tupleWriter, ServiceStateSourceSelector serviceStateSourceSelector, CmtFgsManager cmtFgsManager) {
        return new ServiceStateReporter(tupleWriter, serviceStateSourceSelector, cmtFgsManager);
    }

    public ServiceStateReporter get(CmtFgsManager cmtFgsManager) {
        // Each call fetches the writer and then the selector from their providers before
        // construction, so every reporter gets whatever those providers return at that moment.
        return newInstance(this.writerProvider.get(), this.selectorProvider.get(), cmtFgsManager);
    }
}
