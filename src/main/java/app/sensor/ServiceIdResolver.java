/*
 * Maps an Android Service to an integer id.
 */
package app.sensor;

import android.app.Service;

public interface ServiceIdResolver {

    int resolveId(Service service);
}
