/*
 * Supplies a list of Room Migration objects through a single getter.
 */
package app.sensor;

import java.util.List;

public interface MigrationListSource {

    List<androidx.room.migration.Migration> getItems();

}
