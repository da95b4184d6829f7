/*
 * Returns a new list of ten Room migrations on every call. The first two constructor arguments of
 * the entries form pairs running from 8,9 up to 19,20, and each entry also carries a third integer
 * code.
 */
package app.sensor;

import java.util.List;

import androidx.room.migration.Migration;

public final class MigrationList implements MigrationListSource {
    @Override
    public final List getItems() {
        List migrations = kotlin.collections.CollectionsKt.listOf(new Migration[]{new DatabaseMigration(8, 9, 8), new DatabaseMigration(9, 10, 9), new DatabaseMigration(10, 11, 0), new DatabaseMigration(11, 12, 1), new DatabaseMigration(12, 13, 2), new DatabaseMigration(13, 14, 3), new DatabaseMigration(14, 15, 4), new DatabaseMigration(16, 17, 5), new DatabaseMigration(18, 19, 6), new DatabaseMigration(19, 20, 7)});
        return migrations;
    }
}
