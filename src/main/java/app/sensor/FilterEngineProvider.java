package app.sensor;

import com.talvario.FilterEngine.FilterEngineIF;

/**
 * Exposes a {@link FilterEngineIF}.
 */
public interface FilterEngineProvider {
    /**
     * Lets callers obtain the FilterEngineIF without depending on how it is built.
     */
    FilterEngineIF getFilterEngine();
}
