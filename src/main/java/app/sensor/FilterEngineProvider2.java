package app.sensor;

import com.talvario.FilterEngine.FilterEngineIF;

/**
 * Provides access to a FilterEngineIF instance.
 */
public interface FilterEngineProvider2 {
    /**
     * Returns the provided filter engine instance.
     *
     * @return the filter engine instance.
     */
    public abstract FilterEngineIF getFilterEngine();
}
