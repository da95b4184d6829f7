/*
 * Marker annotation with no members, documented and retained at runtime.
 */
package app.sensor;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Marked {
}
