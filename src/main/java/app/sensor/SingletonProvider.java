/*
 * Injection factory returning an object chosen by id. Ids 0 and 2 return the shared lenient and
 * strict static adapter factories. Id 3 builds a new Gson that writes nulls, id 1 a new
 * handler-threads object, and any other id a new ManualStateHolder.
 */
package app.sensor;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory<Object> {
    public final int id;

    public SingletonProvider(int i){
        id=i;
    }

    @Override
    public Object get(){
        switch (id) {
            case 0:
                return NumericTypeAdapter.LENIENT_ADAPTER;
            case 1:
                return new SensorEngineHandlerThreads();
            case 2:
                return NumericTypeAdapter.STRICT_ADAPTER;
            case 3:
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                return gsonBuilder.create();
            default:
                return new ManualStateHolder();
        }
    }
}
