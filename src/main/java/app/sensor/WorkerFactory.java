package app.sensor;

import di.Factory;
import di.LazyProvider;

/**
 * Builds one of two upload schedulers from the same work manager and coroutine scope providers.
 */
public final class WorkerFactory implements Factory {
    public final int index;
    public final SimpleProvider provider;
    public final LazyProvider scopeProvider;

    public WorkerFactory(SimpleProvider provider, LazyProvider scopeProvider, int baseIndex) {
        index = baseIndex;
        this.provider = provider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        // Index 0 yields TickUploadScheduler; every other value yields UploadScheduler. Both
        // providers are resolved on each call.
        switch (index) {
            case 0: {
                androidx.work.x_2 workManager = (androidx.work.x_2) provider.get();
                kotlinx.coroutines.a0_2 coroutineScope = (kotlinx.coroutines.a0_2) scopeProvider.get();
                return new TickUploadScheduler(workManager, coroutineScope);
            }

            default: {
                androidx.work.x_2 workManager = (androidx.work.x_2) provider.get();
                kotlinx.coroutines.a0_2 coroutineScope = (kotlinx.coroutines.a0_2) scopeProvider.get();
                return new UploadScheduler(workManager, coroutineScope);
            }
        }
    }
}
