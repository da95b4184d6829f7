package app.sensor;

/**
 * The device's doze (device idle) state as a flow of Booleans.
 */
public interface DozeStateSource {
    kotlinx.coroutines.flow.Flow observe();
}
