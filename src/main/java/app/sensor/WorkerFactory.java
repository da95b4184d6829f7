/*
 * A Dagger factory that builds one of two upload schedulers from a WorkManager and a
 * CoroutineScope: index 0 yields a TickUploadScheduler, and any other index yields an
 * UploadScheduler. Both dependencies are fetched from their providers on every get call, and a new
 * scheduler is created each time.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class WorkerFactory implements Factory {
    public final int index;
    public final Provider provider;
    public final Provider scopeProvider;

    public WorkerFactory(Provider provider, Provider scopeProvider, int baseIndex) {
        index = baseIndex;
        this.provider = provider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Object get() {
        // For example, WorkerFactory(p, s, 3).get() takes the default branch and returns an
        // UploadScheduler built from p's WorkManager and s's scope.
        switch (index) {
            case 0: {
                androidx.work.WorkManager workManager = (androidx.work.WorkManager) provider.get();
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeProvider.get();
                return new TickUploadScheduler(workManager, coroutineScope);
            }

            default: {
                androidx.work.WorkManager workManager = (androidx.work.WorkManager) provider.get();
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeProvider.get();
                return new UploadScheduler(workManager, coroutineScope);
            }
        }
    }
}
