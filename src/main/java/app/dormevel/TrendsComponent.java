package app.dormevel;

import androidx.lifecycle.v0_2;

import com.talvario.drivewell.data.service.CrashSDKService;
import com.talvario.drivewell.domain.CrashDetailsUseCase;
import com.talvario.drivewell.features.challenges.data.service.ChallengesService;
import com.talvario.drivewell.features.challenges.domain.ChallengeUseCase;
import com.talvario.drivewell.features.familysharing.data.service.FamliySharingSDKService;
import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase;
import com.talvario.drivewell.features.trends.di.TrendsModule;
import com.talvario.sdk.UserManager;

/**
 * Trends-scoped component built on top of an AppComponent. It owns one ViewModelFactory per index
 * from 0 to 49. Indexes 4, 25 and 26 are held only as wrapped providers (lazyProvider4,
 * lazyProvider25, lazyProvider26), which is why viewModelFactory4, 25 and 26 do not exist.
 */
public final class TrendsComponent extends BaseComponent {
    public final AppComponent appComponent;
    public final TrendsModule trendsModule;
    public final ViewModelFactory viewModelFactory0;
    public final ViewModelFactory viewModelFactory1;
    public final ViewModelFactory viewModelFactory10;
    public final ViewModelFactory viewModelFactory11;
    public final ViewModelFactory viewModelFactory12;
    public final ViewModelFactory viewModelFactory13;
    public final ViewModelFactory viewModelFactory14;
    public final ViewModelFactory viewModelFactory15;
    public final ViewModelFactory viewModelFactory16;
    public final ViewModelFactory viewModelFactory17;
    public final ViewModelFactory viewModelFactory18;
    public final ViewModelFactory viewModelFactory19;
    public final ViewModelFactory viewModelFactory2;
    public final ViewModelFactory viewModelFactory20;
    public final ViewModelFactory viewModelFactory21;
    public final ViewModelFactory viewModelFactory22;
    public final ViewModelFactory viewModelFactory23;
    public final ViewModelFactory viewModelFactory24;
    public final ViewModelFactory viewModelFactory27;
    public final ViewModelFactory viewModelFactory28;
    public final ViewModelFactory viewModelFactory29;
    public final ViewModelFactory viewModelFactory3;
    public final ViewModelFactory viewModelFactory30;
    public final ViewModelFactory viewModelFactory31;
    public final ViewModelFactory viewModelFactory32;
    public final ViewModelFactory viewModelFactory33;
    public final ViewModelFactory viewModelFactory34;
    public final ViewModelFactory viewModelFactory35;
    public final ViewModelFactory viewModelFactory36;
    public final ViewModelFactory viewModelFactory37;
    public final ViewModelFactory viewModelFactory38;
    public final ViewModelFactory viewModelFactory39;
    public final ViewModelFactory viewModelFactory40;
    public final ViewModelFactory viewModelFactory41;
    public final ViewModelFactory viewModelFactory42;
    public final ViewModelFactory viewModelFactory43;
    public final ViewModelFactory viewModelFactory44;
    public final ViewModelFactory viewModelFactory45;
    public final ViewModelFactory viewModelFactory46;
    public final ViewModelFactory viewModelFactory47;
    public final ViewModelFactory viewModelFactory48;
    public final ViewModelFactory viewModelFactory49;
    public final ViewModelFactory viewModelFactory5;
    public final ViewModelFactory viewModelFactory6;
    public final ViewModelFactory viewModelFactory7;
    public final ViewModelFactory viewModelFactory8;
    public final ViewModelFactory viewModelFactory9;
    /**
     * These three replace the plain factories for indexes 25, 26 and 4. Each wraps a
     * ViewModelFactory built with that index.
     */
    public final pb.e_2 lazyProvider25;
    public final pb.e_2 lazyProvider26;
    public final v0_2 savedStateHandle;
    public final pb.e_2 lazyProvider4;

    /**
     * Every final field must be assigned exactly once here. A new factory field needs its own
     * assignment or the class will not compile.
     */
    public TrendsComponent(AppComponent appComponent, SingletonComponent singletonComponent, TrendsModule trendsModule, v0_2 savedStateHandle) {
        this.appComponent = appComponent;
        this.savedStateHandle = savedStateHandle;
        this.trendsModule = trendsModule;
        // appComponent, savedStateHandle and trendsModule are assigned above before any factory
        // receives this. A factory that reads them from the component therefore sees them set.
        // Keep these three assignments first.
        this.viewModelFactory0 = new ViewModelFactory(appComponent, this, 0);
        this.viewModelFactory1 = new ViewModelFactory(appComponent, this, 1);
        this.viewModelFactory2 = new ViewModelFactory(appComponent, this, 2);
        // Index 4 is built between 2 and 3, and 26 before 25. The order of these calls has no
        // visible dependency here, but each index appears exactly once.
        this.lazyProvider4 = pb.b_2.b(rc.a_2.b(new ViewModelFactory(appComponent, this, 4)));
        this.viewModelFactory3 = new ViewModelFactory(appComponent, this, 3);
        this.viewModelFactory5 = new ViewModelFactory(appComponent, this, 5);
        this.viewModelFactory6 = new ViewModelFactory(appComponent, this, 6);
        this.viewModelFactory7 = new ViewModelFactory(appComponent, this, 7);
        this.viewModelFactory8 = new ViewModelFactory(appComponent, this, 8);
        this.viewModelFactory9 = new ViewModelFactory(appComponent, this, 9);
        this.viewModelFactory10 = new ViewModelFactory(appComponent, this, 10);
        this.viewModelFactory11 = new ViewModelFactory(appComponent, this, 11);
        this.viewModelFactory12 = new ViewModelFactory(appComponent, this, 12);
        this.viewModelFactory13 = new ViewModelFactory(appComponent, this, 13);
        this.viewModelFactory14 = new ViewModelFactory(appComponent, this, 14);
        this.viewModelFactory15 = new ViewModelFactory(appComponent, this, 15);
        this.viewModelFactory16 = new ViewModelFactory(appComponent, this, 16);
        this.viewModelFactory17 = new ViewModelFactory(appComponent, this, 17);
        this.viewModelFactory18 = new ViewModelFactory(appComponent, this, 18);
        this.viewModelFactory19 = new ViewModelFactory(appComponent, this, 19);
        this.viewModelFactory20 = new ViewModelFactory(appComponent, this, 20);
        this.viewModelFactory21 = new ViewModelFactory(appComponent, this, 21);
        this.viewModelFactory22 = new ViewModelFactory(appComponent, this, 22);
        this.viewModelFactory23 = new ViewModelFactory(appComponent, this, 23);
        // Unlike lazyProvider4 and lazyProvider25, index 26 goes through pb.f_2 instead of
        // rc.a_2.b before pb.b_2.b. Keep the wrapping as is when editing.
        this.lazyProvider26 = pb.b_2.b(new pb.f_2(new ViewModelFactory(appComponent, this, 26)));
        this.lazyProvider25 = pb.b_2.b(rc.a_2.b(new ViewModelFactory(appComponent, this, 25)));
        this.viewModelFactory24 = new ViewModelFactory(appComponent, this, 24);
        this.viewModelFactory27 = new ViewModelFactory(appComponent, this, 27);
        this.viewModelFactory28 = new ViewModelFactory(appComponent, this, 28);
        this.viewModelFactory29 = new ViewModelFactory(appComponent, this, 29);
        this.viewModelFactory30 = new ViewModelFactory(appComponent, this, 30);
        this.viewModelFactory31 = new ViewModelFactory(appComponent, this, 31);
        this.viewModelFactory32 = new ViewModelFactory(appComponent, this, 32);
        this.viewModelFactory33 = new ViewModelFactory(appComponent, this, 33);
        this.viewModelFactory34 = new ViewModelFactory(appComponent, this, 34);
        this.viewModelFactory35 = new ViewModelFactory(appComponent, this, 35);
        this.viewModelFactory36 = new ViewModelFactory(appComponent, this, 36);
        this.viewModelFactory37 = new ViewModelFactory(appComponent, this, 37);
        this.viewModelFactory38 = new ViewModelFactory(appComponent, this, 38);
        this.viewModelFactory39 = new ViewModelFactory(appComponent, this, 39);
        this.viewModelFactory40 = new ViewModelFactory(appComponent, this, 40);
        this.viewModelFactory41 = new ViewModelFactory(appComponent, this, 41);
        this.viewModelFactory42 = new ViewModelFactory(appComponent, this, 42);
        this.viewModelFactory43 = new ViewModelFactory(appComponent, this, 43);
        this.viewModelFactory44 = new ViewModelFactory(appComponent, this, 44);
        this.viewModelFactory45 = new ViewModelFactory(appComponent, this, 45);
        this.viewModelFactory46 = new ViewModelFactory(appComponent, this, 46);
        this.viewModelFactory47 = new ViewModelFactory(appComponent, this, 47);
        this.viewModelFactory48 = new ViewModelFactory(appComponent, this, 48);
        this.viewModelFactory49 = new ViewModelFactory(appComponent, this, 49);
    }

    /**
     * Returns a new ChallengeUseCase on each call. sdkConfig.b is read at call time. The
     * challenges and user services come from the application component's providers and are cast; a
     * mismatched type throws ClassCastException.
     */
    public static ChallengeUseCase getChallengeUseCase(TrendsComponent component) {
        return new ChallengeUseCase(component.appComponent.sdkConfig.b, (ChallengesService) component.appComponent.challengesService.get(), (UserManager) component.appComponent.userManager.get());
    }

    /**
     * Builds a new CrashDetailsUseCase around the application-level crashSdkService. The service
     * instance comes from that provider, not from this component.
     */
    public static CrashDetailsUseCase getCrashDetailsUseCase(TrendsComponent component) {
        return new CrashDetailsUseCase((CrashSDKService) component.appComponent.crashSdkService.get());
    }

    /**
     * Builds a new FetchFamilySharingUserUseCase from the application-level
     * familySharingSdkService. The cast uses FamliySharingSDKService, the type name exactly as
     * spelled.
     */
    public static FetchFamilySharingUserUseCase getFetchFamilySharingUserUseCase(TrendsComponent component) {
        return new FetchFamilySharingUserUseCase((FamliySharingSDKService) component.appComponent.familySharingSdkService.get());
    }
}
