package app.dormevel;

/**
 * Every get() call builds a new lb.i. Any reuse depends on the caller.
 */
public final class LbRegistryProvider implements ec.a_2 {
    @Override
    public final Object get() {
        return new lb.i();
    }
}
