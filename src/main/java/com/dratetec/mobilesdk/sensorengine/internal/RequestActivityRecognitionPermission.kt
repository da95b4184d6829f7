/*
 * Asks the permission source to request the activity recognition runtime permission and nothing
 * else.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import sensor.SensorRepositoryCommands

internal suspend fun SensorRepositoryCommands.requestActivityRecognitionPermission() {
    permissionsStatusSource.requestPermissions(listOf(android.Manifest.permission.ACTIVITY_RECOGNITION))
}
