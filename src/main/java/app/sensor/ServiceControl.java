/*
 * Declares start, stop and an enabled switch for a controllable service.
 */
package app.sensor;

public interface ServiceControl {
   void start();

   void setEnabled(boolean enabled);

   void stop();
}
