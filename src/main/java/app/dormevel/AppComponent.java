package app.dormevel;

import com.talvario.drivewell.common.data.service.internal.V3ApiServiceImpl;
import com.talvario.drivewell.common.di.CmtSDKModule;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.internal.PushAnalyticsApiServiceImpl;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.internal.PushAnalyticsCacheServiceImpl;
import com.talvario.drivewell.features.discount.di.DiscountModule;
import com.talvario.drivewell.features.familysharing.di.FamilySharingModule;
import com.talvario.sdk.PassThruRequester;

/**
 * Application-wide component. Every provider field captures this instance and an integer index.
 * The field is created once per AppComponent, so all callers holding the same component share the
 * same provider objects.
 */
public final class AppComponent implements jb.a_2, mb.c_2, mb.j_2, ob.a_2, AppModule {
    public final CmtSDKModule cmtSdkModule;
    public final DiscountModule discountModule;
    public final FamilySharingModule familySharingModule;
    // One factory backs both sharedProviderAlt and sharedProviderAlt2.
    public final IndexedServiceProvider sharedFactory = new IndexedServiceProvider(this, 40);
    public final a5.e_2 sdkConfig;
    /**
     * Field initializers run in declaration order and before the constructor body. While these
     * IndexedServiceProvider instances are built, cmtSdkModule, discountModule,
     * familySharingModule and sdkConfig are still null. Nothing may read them during construction,
     * only after the constructor returns.
     */
    public final pb.e_2 cacheDataStore = ServiceProviders.toProvider(new IndexedServiceProvider(this, 10));
    public final pb.e_2 userManager = ServiceProviders.toProvider(new IndexedServiceProvider(this, 6));
    /**
     * Two wrappings appear in this list: ServiceProviders.toProvider, and pb.b_2.b over rc.a_2.b. Each
     * field keeps the wrapping shown. The index is the only argument that differs between these
     * IndexedServiceProvider instances.
     */
    public final pb.e_2 provider1 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 1)));
    public final pb.e_2 provider2 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 2));
    public final pb.e_2 provider3 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 3)));
    public final pb.e_2 provider4 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 4));
    public final pb.e_2 provider5 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 5));
    public final pb.e_2 provider7 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 7));
    public final pb.e_2 provider8 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 8));
    public final pb.e_2 provider9 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 9));
    public final pb.e_2 provider11 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 11)));
    public final pb.e_2 provider12 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 12)));
    public final pb.e_2 provider13 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 13)));
    public final pb.e_2 provider14 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 14));
    public final pb.e_2 provider15 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 15));
    public final pb.e_2 provider16 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 16));
    public final pb.e_2 provider17 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 17));
    public final pb.e_2 provider18 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 18)));
    public final pb.e_2 provider19 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 19));
    public final pb.e_2 provider20 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 20)));
    public final pb.e_2 provider21 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 21));
    public final pb.e_2 provider22 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 22));
    public final pb.e_2 provider23 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 23)));
    public final pb.e_2 provider24 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 24)));
    public final pb.e_2 provider25 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 25));
    public final pb.e_2 provider26 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 26));
    public final pb.e_2 provider27 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 27));
    public final pb.e_2 provider28 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 28));
    public final pb.e_2 provider29 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 29));
    public final pb.e_2 provider30 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 30)));
    public final pb.e_2 provider31 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 31));
    public final pb.e_2 provider32 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 32)));
    public final pb.e_2 provider33 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 33));
    public final pb.e_2 provider34 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 34)));
    /**
     * The field name does not follow the index here. passThruRequester uses 39, provider39 uses 35
     * and provider40 uses 41. Go by the number, not the name, when tracing a provider.
     */
    public final pb.e_2 passThruRequester = ServiceProviders.toProvider(new IndexedServiceProvider(this, 39));
    public final pb.e_2 sharedProviderAlt = pb.b_2.b(rc.a_2.b(this.sharedFactory));
    public final pb.e_2 provider36 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 36)));
    public final pb.e_2 provider37 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 37)));
    public final pb.e_2 provider38 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 38)));
    public final pb.e_2 provider39 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 35));
    public final pb.e_2 provider40 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 41));
    public final pb.e_2 sharedProviderAlt2 = pb.b_2.b(rc.a_2.b(this.sharedFactory));
    public final pb.e_2 provider42 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 42)));
    public final pb.e_2 provider43 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 43));
    public final pb.e_2 provider44 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 44)));
    public final pb.e_2 provider45 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 45));
    public final pb.e_2 provider46 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 46));
    public final pb.e_2 provider47 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 47)));
    /**
     * httpClient takes index 0. getPushAnalyticsApiServiceImpl reads it together with
     * passThruRequester and cacheDataStore.
     */
    public final pb.e_2 httpClient = ServiceProviders.toProvider(new IndexedServiceProvider(this, 0));
    public final pb.e_2 provider51 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 51)));
    public final pb.e_2 provider52 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 52));
    public final pb.e_2 provider53 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 53));
    public final pb.e_2 provider48 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 48));
    public final pb.e_2 provider54 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 54)));
    public final pb.e_2 provider55 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 55)));
    public final pb.e_2 provider57 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 57)));
    public final pb.e_2 provider56 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 56)));
    public final pb.e_2 provider58 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 58)));
    public final pb.e_2 provider59 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 59));
    public final pb.e_2 provider60 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 60)));
    public final pb.e_2 provider61 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 61));
    public final pb.e_2 provider62 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 62));
    public final pb.e_2 provider63 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 63));
    /**
     * crashSdkService (50), challengesService (49) and familySharingSdkService (65) are read from
     * TrendsComponent. Renaming or removing them breaks its use-case builders.
     */
    public final pb.e_2 crashSdkService = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 50)));
    public final pb.e_2 challengesService = ServiceProviders.toProvider(new IndexedServiceProvider(this, 49));
    public final pb.e_2 provider64 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 64)));
    public final pb.e_2 familySharingSdkService = ServiceProviders.toProvider(new IndexedServiceProvider(this, 65));
    public final pb.e_2 provider66 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 66)));
    public final pb.e_2 provider67 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 67)));
    public final pb.e_2 provider68 = ServiceProviders.toProvider(new IndexedServiceProvider(this, 68));
    public final pb.e_2 provider69 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 69)));
    public final pb.e_2 provider70 = pb.b_2.b(rc.a_2.b(new IndexedServiceProvider(this, 70)));
    public final AppComponent self = this;

    /**
     * Only stores the four arguments; the providers already exist by the time this body runs.
     * sdkConfig is final but is assigned here rather than at its declaration, so it stays null
     * until this point.
     */
    public AppComponent(a5.e_2 sdkConfig, CmtSDKModule cmtSdkModule, DiscountModule discountModule, FamilySharingModule familySharingModule) {
        this.cmtSdkModule = cmtSdkModule;
        this.sdkConfig = sdkConfig;
        this.discountModule = discountModule;
        this.familySharingModule = familySharingModule;
    }

    /**
     * Builds a new PushAnalyticsApiServiceImpl on every call. passThruRequester and cacheDataStore
     * are resolved with get() at call time and cast. If a provider yields another type, the cast
     * throws ClassCastException. httpClient is not read with get() here; it is handed over through
     * pb.b_2.a. A null appComponent throws NullPointerException.
     */
    public static PushAnalyticsApiServiceImpl getPushAnalyticsApiServiceImpl(AppComponent appComponent) {
        return new PushAnalyticsApiServiceImpl(new V3ApiServiceImpl((PassThruRequester) appComponent.passThruRequester.get(), pb.b_2.a(appComponent.httpClient)), new PushAnalyticsCacheServiceImpl((androidx.datastore.core.g_2) appComponent.cacheDataStore.get()));
    }
}
