/*
 * Loads the filterengine native library when this class is first initialised, and logs success or
 * failure under FilterEngine's simple class name. Any Throwable, including a missing library, is
 * caught and logged, so class initialisation itself does not fail.
 */
package app.sensor;

import com.talvario.FilterEngine.FilterEngine;

import java.util.Map;

public final class FilterEngineLoader {
   static {
      try {
         System.loadLibrary("filterengine");
         Map attributes = kotlin.collections.MapsKt.emptyMap();
         SharedLogger log = SharedLogger.INSTANCE;
         String tag = FilterEngine.class.getSimpleName();
         log.logger.d(tag, "Filter Engine loaded", attributes, null);
      } catch (Throwable e) {
         Map attributes = kotlin.collections.MapsKt.emptyMap();
         SharedLogger log = SharedLogger.INSTANCE;
         String tag = FilterEngine.class.getSimpleName();
         log.logger.e(tag, "Loading Filter Engine failed", attributes, e);
      }
   }
}
