/*
 * Declares a single getter that returns a NotificationCompat.Builder.
 */
package app.sensor;

public interface FlowProvider {
   androidx.core.app.NotificationCompat.Builder getFlow();
}
