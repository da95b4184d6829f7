/*
 * Declares calls to track a named event and to put, bulk-add and remove named values.
 */
package app.sensor;

import java.util.Map;

public abstract interface EventTracker {
   void track(String name);

   void trackAll(Map<String, ? extends Object> values);

   void remove(String name);

   void put(String name, Object value);
}
