package app.sensor;

/**
 * Combines the given named settings into one flow; the varargs signature also allows an empty
 * call.
 */
public interface FlowCombiner {
    kotlinx.coroutines.flow.h_2 combine(NamedSetting... namedSettings);
}
