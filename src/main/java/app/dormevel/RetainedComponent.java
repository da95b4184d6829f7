package app.dormevel;

public final class RetainedComponent extends DaggerBase {
    public final AppComponent appComponent;
    public final RetainedComponent self = this;
    public final pb.e_2 lbProvider;
    public RetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // lbProvider is built once, in the constructor, around a fresh LbRegistryProvider.
        this.lbProvider = pb.b_2.b(new pb.f_2(new LbRegistryProvider()));
    }
}
