/*
 * Builds JSON request strings for Bluetooth operations, and parses JSON replies into values, GATT
 * objects and scan results. Most writers start from createBaseJson, which sets the central and
 * peripheral MACs and both ports. They then add a "type" from BtMessageType and any
 * message-specific fields, and serialize with toString. Readers take an already parsed JsonObject
 * and either pull single fields or walk nested "services" and "characteristics" arrays to build
 * Android GATT objects or a UUID-to-handle map. Byte payloads travel as hex strings through
 * StringUtil.
 */
package com.talvario.sdk.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale
import java.util.UUID

private fun createBaseJson(pmac: String, cmac: String, pport: Int, cport: Int): JsonObject {
    return JsonObject().apply {
        addProperty("central", cmac)
        addProperty("peripheral", pmac)
        q(cport, "cport")
        q(pport, "pport")
    }
}

/**
 * Unlike the other writers, this one skips createBaseJson, so the connect request carries type,
 * central, peripheral and cport but no pport.
 */
fun getConnectRequestJsonString(pmac: String, cmac: String, cport: Int): String {
    return JsonObject().apply {
        addProperty("type", BtMessageType.CONNECT.value)
        addProperty("central", cmac)
        addProperty("peripheral", pmac)
        q(cport, "cport")
    }.toString()
}

fun getDisconnectJsonString(pmac: String, cmac: String, pport: Int, cport: Int): String {
    return createBaseJson(pmac, cmac, pport, cport).apply {
        addProperty("type", BtMessageType.DISCONNECT.value)
    }.toString()
}

fun getIndicateDoneJsonString(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int,
    handle: Int
): String {
    return createBaseJson(pmac, cmac, pport, cport).apply {
        q(handle, "handle")
        addProperty("type", BtMessageType.INDICATE_DONE.value)
    }.toString()
}

fun getKeepAliveJsonString(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int,
    requestResponse: Boolean,
): String {
    return createBaseJson(pmac, cmac, pport, cport).apply {
        addProperty("type", BtMessageType.KEEPALIVE.value)
        addProperty("request_response", requestResponse)
    }.toString()
}

fun getWriteRequestJson(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int,
    handle: Int,
    write: Boolean,
    data: ByteArray
): String {
    return createBaseJson(pmac, cmac, pport, cport).apply {
        // Both branches send the same handle and hex data and differ only in the type value, WRITE
        // or COMMAND.
        if (write) {
            addProperty("type", BtMessageType.WRITE.value)
        } else {
            addProperty("type", BtMessageType.COMMAND.value)
        }
        q(handle, "handle")
        addProperty("data", StringUtil.getHex(data, null))
    }.toString()
}

fun getReadRequestJson(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int,
    handle: Int
): String {
    return createBaseJson(pmac, cmac, pport, cport).apply {
        addProperty("type", BtMessageType.READ.value)
        q(handle, "handle")
    }.toString()
}

fun getDiscoverServicesRequestJsonString(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int
): String {
    return createBaseJson(pmac, cmac, pport, cport).apply {
        addProperty("type", BtMessageType.DISCOVER.value)
    }.toString()
}

fun getTypeFromJson(jsonObject: JsonObject): BtMessageType {
    // The "type" value must be a JSON string; what an unknown name maps to is decided by
    // BtMessageType.getTypeFromString.
    return BtMessageType.getTypeFromString(jsonObject.t("type").asString)
}

fun getHandleFromJson(jsonObject: JsonObject): Int {
    return jsonObject.t("handle").e()
}

fun getMacFromJson(jsonObject: JsonObject): String {
    return jsonObject.t("mac").asString
}

fun getRequestResponseFromJson(jsonObject: JsonObject): Boolean {
    return jsonObject.t("request_response").a()
}

fun getPPortFromJson(jsonObject: JsonObject): Int {
    return jsonObject.t("pport").e()
}

fun getStatusFromJson(jsonObject: JsonObject): Int {
    return jsonObject.t("status").e()
}

fun getRssiFromJson(jsonObject: JsonObject): Int {
    return jsonObject.t("rssi").e()
}

fun getDataFromJson(jsonObject: JsonObject): ByteArray {
    // If StringUtil.hexToBytes returns null, the !! throws NullPointerException instead of
    // returning an empty array.
    return StringUtil.hexToBytes(jsonObject.t("data").asString)!!
}

fun getHandleMapFromJson(jsonObject: JsonObject): Map<String, Int> {
    val out: MutableMap<String, Int> = HashMap()
    // The cast throws ClassCastException if "services" holds something other than an array, and
    // the !! in the loop throws if it is null.
    val services = jsonObject.a["services"] as JsonArray?
    for (i in 0 until services!!.a.size) {
        val characteristics = services.p(i).g().a["characteristics"] as JsonArray?
        for (j in 0 until characteristics!!.a.size) {
            val chr = characteristics.p(j).g()
            // Parsing and re-printing the UUID gives every key the same lowercase canonical form,
            // so "0000180D-…" and "0000180d-…" land on one key. A malformed string throws
            // IllegalArgumentException, and a repeated UUID keeps the handle seen last.
            val uuid = UUID.fromString(chr.t("characteristic_uuid").asString).toString()
            out[uuid] = chr.t("handle").e()
        }
    }
    return out
}

fun getCharFromJson(jsonObject: JsonObject): BluetoothGattCharacteristic {
    val uuid = jsonObject.t("characteristic_uuid").asString
    val props = jsonObject.t("properties").f()
    var pInt = 0
    var permission = 0
    for (i in 0 until props.a.size) {
        // Matching uses Locale.ROOT lowercase, so "Read" and "READ" both match and unknown names
        // are ignored. For example, ["read","notify"] yields PROPERTY_READ|PROPERTY_NOTIFY with
        // only PERMISSION_READ, because indicate and notify add no permission.
        when (props.p(i).asString.lowercase(Locale.ROOT)) {
            "read" -> {
                permission = permission or BluetoothGattCharacteristic.PERMISSION_READ
                pInt = pInt or BluetoothGattCharacteristic.PROPERTY_READ
            }
            "writewithoutresponse" -> {
                permission = permission or BluetoothGattCharacteristic.PERMISSION_WRITE
                pInt = pInt or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
            }
            "write" -> {
                permission = permission or BluetoothGattCharacteristic.PERMISSION_WRITE
                pInt = pInt or BluetoothGattCharacteristic.PROPERTY_WRITE
            }
            "indicate" -> {
                pInt = pInt or BluetoothGattCharacteristic.PROPERTY_INDICATE
            }
            "notify" -> {
                pInt = pInt or BluetoothGattCharacteristic.PROPERTY_NOTIFY
            }
        }
    }
    val out = BluetoothGattCharacteristic(UUID.fromString(uuid), pInt, permission)
    // `and` binds tighter than `!=` here. No-response wins whenever its bit is set, so
    // ["write","writeWithoutResponse"] gets WRITE_TYPE_NO_RESPONSE.
    out.writeType = if (pInt and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
        BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
    } else {
        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    }
    return out
}

fun getServiceFromJson(jsonObject: JsonObject): BluetoothGattService {
    val uuid = jsonObject.t("service_uuid").asString
    // Every service is created as primary; the JSON gives no way to mark one as secondary.
    val out = BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    val carray = jsonObject.t("characteristics").f()
    for (i in 0 until carray.a.size) {
        out.addCharacteristic(getCharFromJson(carray.p(i).g()))
    }
    return out
}

fun getServicesListFromJson(jsonObject: JsonObject): List<BluetoothGattService> {
    val array = jsonObject.t("services").f()
    val out: MutableList<BluetoothGattService> = ArrayList()
    for (i in 0 until array.a.size) {
        out.add(getServiceFromJson(array.p(i).g()))
    }
    return out
}

/**
 * The scan record bytes come from the same hex "data" field that getDataFromJson reads.
 */
fun getScanRecordFromJson(jsonObject: JsonObject): CmtScanRecord {
    return CmtScanRecordMock(getDataFromJson(jsonObject))
}

fun getBluetoothDeviceFromJson(jsonObject: JsonObject): CmtBluetoothDevice {
    return CmtBluetoothDeviceMock(getMacFromJson(jsonObject))
}

/**
 * A single JSON object must carry "data", "mac" and "rssi" together, or one of the readers fails.
 */
fun getScanResultFromJson(jsonObject: JsonObject): CmtScanResult {
    val scanRecord = getScanRecordFromJson(jsonObject)
    val device = getBluetoothDeviceFromJson(jsonObject)
    val rssi = getRssiFromJson(jsonObject)
    return CmtScanResultMock(
        scanRecord,
        rssi,
        device
    )
}
