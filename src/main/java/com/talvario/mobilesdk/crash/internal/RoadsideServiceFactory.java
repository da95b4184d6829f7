/*
 * Pairs each internal roadside implementation with the public type it is handed out as: the
 * manager, the services set, EMS and tow. All four methods are abstract and take the
 * implementation as their only argument.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.roadside.EmsService;
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices;
import com.talvario.mobilesdk.crash.api.roadside.TowService;

public abstract class RoadsideServiceFactory {
    public abstract RoadsideServiceManager createRoadsideServiceManager(CrashRoadsideServiceManager manager);

    public abstract RoadsideServices createRoadsideServices(RoadsideServicesImpl services);

    public abstract EmsService createEmsService(EmsServiceImpl service);

    public abstract TowService createTowService(TowServiceImpl service);
}
