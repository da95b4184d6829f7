/*
 * Supplies a list of TimingSource items on demand.
 */
package app.sensor;

import java.util.List;

public interface ItemListSource {
    List<TimingSource> items();
}
