/*
 * Wraps one of several DAO write calls as a Kotlin Function1 that takes a Continuation, so it can
 * be passed where a one-argument function is expected. The constructor fixes which call runs
 * through caseIndex, along with the DAO as receiver and the data as argument. invoke casts these
 * to the types the chosen case needs and forwards the Continuation it is given.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity;
import com.talvario.mobilesdk.crash.internal.CrashDao;
import com.talvario.mobilesdk.crash.internal.CrashDaoImpl;
import com.talvario.mobilesdk.crash.internal.CrashPollingConfigurationDaoImpl;
import com.talvario.mobilesdk.crash.internal.RoadsideServiceDaoImpl;
import com.talvario.mobilesdk.crash.internal.RoadsideServiceForCrashDaoImpl;
import com.talvario.mobilesdk.crash.internal.RoadsideServiceRequestDaoImpl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class SuspendCallAdapter implements kotlin.jvm.functions.Function1 {
    /**
     * Cases 0 and 1 both upsert an InstallIdEntity through InstallIdDaoImpl. Case 2 replaces all
     * crashes, and cases 3 to 5 insert lists.
     */
    public final int caseIndex;
    /**
     * Must match the DAO type of the chosen case, while argument must be an InstallIdEntity for
     * cases 0 and 1 and a List otherwise. Any mismatch throws ClassCastException in invoke.
     */
    public final Object receiver;
    public final Object argument;

    public SuspendCallAdapter(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    // Dispatches to the DAO call selected by caseIndex
    @Override
    public final Object invoke(Object scope) {
        switch (this.caseIndex) {
            case 0:
                // The parameter named scope is used as the Continuation, and whatever the DAO call
                // returns is passed back unchanged.
                return InstallIdDao.DefaultImpls.upsert((InstallIdDaoImpl) this.receiver, (InstallIdEntity) this.argument, (Continuation) scope);
            case 1:
                return InstallIdDao.DefaultImpls.upsert((InstallIdDaoImpl) this.receiver, (InstallIdEntity) this.argument, (Continuation) scope);
            case 2:
                return CrashDao.DefaultImpls.replaceAll((CrashDaoImpl) this.receiver, (List) this.argument, (Continuation) scope);
            case 3:
                return RoadsideServiceRequestDaoImpl.insertDelegate((RoadsideServiceRequestDaoImpl) this.receiver, (List) this.argument, (Continuation) scope);
            case 4:
                return CrashPollingConfigurationDaoImpl.insertAllDefault((CrashPollingConfigurationDaoImpl) this.receiver, (List) this.argument, (Continuation) scope);
            case 5:
                return RoadsideServiceDaoImpl.insertAllDefaults((RoadsideServiceDaoImpl) this.receiver, (List) this.argument, (Continuation) scope);
            // Handles 6 and every other index. For example, caseIndex -1 or 9 also lands here and
            // casts receiver to RoadsideServiceForCrashDaoImpl.
            default:
                return RoadsideServiceForCrashDaoImpl.insertAllDefaults((RoadsideServiceForCrashDaoImpl) this.receiver, (List) this.argument, (Continuation) scope);
        }
    }
}
