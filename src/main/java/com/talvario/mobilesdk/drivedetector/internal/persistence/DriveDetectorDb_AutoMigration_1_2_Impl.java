/*
 * Room migration that moves the drive-detector database from schema version 1 to 2 by adding
 * eighteen nullable columns to the trip table. It adds two location records, lastCarConnectionLoss
 * and lastVehicleSpeedLoss. Each record has REAL columns for latitude, longitude and accuracy.
 * Each record also has two timestamps, payloadTime and time, and each timestamp is split into
 * three INTEGER columns: bootCount, elapsedRealtimeNanos and systemMillis.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
final class DriveDetectorDb_AutoMigration_1_2_Impl extends Migration {
    public DriveDetectorDb_AutoMigration_1_2_Impl() {
        // With versions 1 and 2 here, Room applies this migration only when it opens a version-1
        // database that is expected to be at version 2.
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // DEFAULT NULL gives every existing trip row null in each new column, so SQLite can add
        // the column without rewriting the stored rows.
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_latitude` REAL DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_longitude` REAL DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_accuracy` REAL DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_payloadTime_bootCount` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_payloadTime_elapsedRealtimeNanos` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_payloadTime_systemMillis` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_time_bootCount` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_time_elapsedRealtimeNanos` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_time_systemMillis` INTEGER DEFAULT NULL");
        // The vehicle-speed columns follow the car-connection columns one for one: nine columns
        // with the same suffixes and types.
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_latitude` REAL DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_longitude` REAL DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_accuracy` REAL DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_payloadTime_bootCount` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_payloadTime_elapsedRealtimeNanos` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_payloadTime_systemMillis` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_time_bootCount` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_time_elapsedRealtimeNanos` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_time_systemMillis` INTEGER DEFAULT NULL");
    }
}
