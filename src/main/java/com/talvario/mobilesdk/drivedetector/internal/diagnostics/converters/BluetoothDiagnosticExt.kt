/*
 * Converts an OS Bluetooth connection event into a BluetoothDiagnosticEvent with readable names
 * for connection state, device class and bond state. Only the listed states and classes get a
 * name; every other value goes to GeneralUtils.concatInt with an "unexpected:" prefix. The device
 * address never appears in the event, only its SHA-256 digest from hashed.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.BluetoothDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

import kotlin.text.Charsets.UTF_8

private fun getConnectionStateName(state: Int): String {
  return when (state) {
    BluetoothProfile.STATE_DISCONNECTED -> "disconnected"
    BluetoothProfile.STATE_CONNECTED -> "connected"
    else -> GeneralUtils.concatInt(state, "unexpected:")
  }
}

/**
 * Only the hands-free and car-audio classes are named; any other device class counts as
 * unexpected.
 */
private fun getDeviceClassName(deviceClass: Int): String {
  return when (deviceClass) {
    BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE -> "AUDIO_VIDEO_HANDSFREE"
    BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO -> "AUDIO_VIDEO_CAR_AUDIO"
    else -> GeneralUtils.concatInt(deviceClass, "unexpected:")
  }
}

/**
 * BOND_NONE has no case here, so it is reported as unexpected.
 */
private fun getBondStateName(state: Int): String {
  return when (state) {
    BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
    BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
    else -> GeneralUtils.concatInt(state, "unexpected:")
  }
}

/**
 * Digests the UTF-8 bytes and writes each byte as two uppercase hex digits using Locale.US, so a
 * successful result is always 64 characters. If SHA-256 is unavailable, the fixed text "no_algo"
 * is returned instead.
 */
private fun hashed(accum: String): String {
  try {
    val digest = MessageDigest.getInstance("SHA-256").digest(accum.toByteArray(UTF_8))
    return digest.joinToString("") { "%02X".format(Locale.US, it) }
  } catch (ignored: NoSuchAlgorithmException) {
    return "no_algo"
  }
}

internal fun BluetoothConnectionOsEvent.toDiagnostic(ageFormatter: AgeFormatter) =
  BluetoothDiagnosticEvent(
    time.systemMillis,
    ageFormatter.prettyAgeFromDdTime(time),
    getConnectionStateName(connectionState),
    getDeviceClassName(deviceClass),
    getBondStateName(bondState),
    connectionAction,
    hashed(deviceAddress)
  )
