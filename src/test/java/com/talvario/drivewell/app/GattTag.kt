package com.talvario.drivewell.app

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.talvario.sdk.BtScan4Service
import com.talvario.sdk.TagConstants
import com.talvario.stubserver.StubServer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.CRC32
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A tag's side of its Bluetooth LE link, played over Robolectric's Bluetooth shadows: its advertisement, and its GATT
 * server when the phone connects (the tag service with its command, authorization, stream and accelerometer
 * characteristics, and the firmware-update service). It asks for authorization, takes the session key the phone writes
 * to it (the two parts that the backend's authorize_tag gives the phone), reads the phone's encrypted commands with that
 * key and answers a log transfer with its status block ([status]) or an empty trip log, each packet encrypted. The byte
 * layouts are those the app's own tag code reads (TagAuthorizer, TagLogTransfer, TagSynchronousAccess, TagCrypto, TagStatus).
 */
class GattTag(val mac: String, private val status: ByteArray) {

    private fun characteristic(uuid: String, properties: Int) = BluetoothGattCharacteristic(UUID.fromString(uuid), properties, PERMISSION_READ or PERMISSION_WRITE)
    private val command = characteristic("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C", PROPERTY_WRITE)
    private val authorization = characteristic("9736cbd5-3f0c-476b-8a39-ed0c72885bce", PROPERTY_READ or PROPERTY_WRITE)
    private val stream = characteristic("8AC32D3F-5CB9-4D44-BEC2-EE689169F626", PROPERTY_NOTIFY)
    private val accelerometer = characteristic("A5BC4B30-0D1E-4AB7-9C66-7C6E76398972", PROPERTY_NOTIFY)
    private val tagService = BluetoothGattService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        .apply { listOf(command, authorization, stream, accelerometer).forEach { addCharacteristic(it) } }
    private val otaService = BluetoothGattService(UUID.fromString("9e5d1e47-5c13-43a0-8635-82ad38a1386f"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(characteristic("e3dd50bf-f7a7-4e99-838e-570a086c666b", PROPERTY_WRITE))
        addCharacteristic(characteristic("92e86c7a-d961-4091-b74f-2409e72efe36", PROPERTY_WRITE))
    }

    private val challenge = ByteArray(16).also { java.util.Random().nextBytes(it) }
    /** Authorization flags the tag reports: 1 authorization required, 4 the connection is authorized. */
    @Volatile private var flags = 1
    /** The session key installed on the tag, once both parts were written. */
    @Volatile var key: ByteArray? = null
    private val keyParts = arrayOfNulls<ByteArray>(2)
    /** The counter of encrypted command writes (two per write). */
    private var commandCounter = 0
    private val radio = Executors.newSingleThreadExecutor { Thread(it, "tag-radio").apply { isDaemon = true } }
    /** Log transfers the phone asked for, by stream type (2 status, 1 trip log). */
    val transfers = java.util.concurrent.CopyOnWriteArrayList<Int>()

    /** The tag answers connections from now on. */
    fun install(adapter: BluetoothAdapter) {
        shadowOf(adapter.getRemoteDevice(mac.uppercase())).setGattConnectionInterceptor { gatt ->
            val shadow = shadowOf(gatt)
            authorization.value = challenge + flags.toByte()
            shadow.addDiscoverableService(tagService)
            shadow.addDiscoverableService(otaService)
            listOf(command, stream, accelerometer).forEach { shadow.allowCharacteristicNotification(it) }
            val phone = shadow.gattCallback
            shadow.setGattCallback(object : BluetoothGattCallback() {
                override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = phone.onConnectionStateChange(g, status, newState)
                override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = phone.onServicesDiscovered(g, status)
                override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    if (c === authorization) c.value = challenge + flags.toByte()
                    phone.onCharacteristicRead(g, c, status)
                }
                override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    written(g, phone, c, c.value.clone())
                    phone.onCharacteristicWrite(g, c, status)
                }
            })
            shadow.notifyConnection(mac.uppercase())
        }
    }

    private fun written(gatt: BluetoothGatt, phone: BluetoothGattCallback, c: BluetoothGattCharacteristic, value: ByteArray) {
        if (c === authorization) when (value[0].toInt()) {
            2, 3 -> {
                keyParts[value[0] - 2] = value.copyOfRange(1, 9)
                if (keyParts.all { it != null }) key = keyParts[0]!! + keyParts[1]!!
            }
            1 -> if (key != null) flags = 1 or 4
        } else if (c === command) {
            val plain = if (flags and 4 == 0) value else decryptCommand(value)
            if (plain[0].toInt() == 1) {
                val request = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN)
                val type = plain[1]
                val nonce = request.getShort(12)
                transfers.add(type.toInt())
                radio.execute { transfer(gatt, phone, type, nonce, if (type.toInt() == 2) status else ByteArray(0)) }
            }
        }
    }

    private fun aes(block: ByteArray) = Cipher.getInstance("AES/ECB/NoPadding").run { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES")); doFinal(block) }

    private fun xor(a: ByteArray, b: ByteArray) = ByteArray(a.size) { (a[it].toInt() xor b[it].toInt()).toByte() }

    /** A command as the phone encrypts it to the command characteristic: XORed with AES of the challenge, the characteristic's UUID and the counter. */
    private fun decryptCommand(value: ByteArray): ByteArray {
        val uuid = ByteBuffer.allocate(16).putLong(command.uuid.mostSignificantBits).putLong(command.uuid.leastSignificantBits).array().reversedArray()
        fun pad(counter: Int) = aes(xor(xor(challenge, uuid), ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt(counter).array()))
        val first = pad(commandCounter)
        val second = pad(commandCounter + 1)
        commandCounter += 2
        return xor(value.copyOf(16), first) + xor(value.copyOfRange(16, 20), second.copyOf(4))
    }

    /** A 20-byte notification as the tag encrypts it once authorized (the phone's TagCrypto.deriveResponse undoes it). */
    private fun encryptNotification(plain: ByteArray): ByteArray {
        val x = aes(xor(plain.copyOf(16), challenge))
        val main = x.copyOfRange(4, 16) + plain.copyOfRange(16, 20)
        return x.copyOf(4) + aes(xor(main, challenge))
    }

    /** One log transfer: the header, the data in 18-byte packets, then the CRC packet, each a notification on the stream characteristic. */
    private fun transfer(gatt: BluetoothGatt, phone: BluetoothGattCallback, type: Byte, nonce: Short, data: ByteArray) {
        val crc = CRC32()
        val header = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putShort(-1).put(type).putLong(0).putShort(data.size.toShort())
            .putShort(nonce).putInt(0).put(0).array()
        val packets = mutableListOf(header).also { crc.update(header) }
        for (seq in 0 until (data.size + 17) / 18) {
            val packet = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putShort(seq.toShort()).put(data, seq * 18, minOf(18, data.size - seq * 18)).array()
            crc.update(packet, 0, 2 + minOf(18, data.size - seq * 18))
            packets.add(packet)
        }
        packets.add(ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putShort((packets.size - 1).toShort()).putInt(crc.value.toInt())
            .putInt(ByteBuffer.wrap(status).order(ByteOrder.LITTLE_ENDIAN).getInt(28)).array())
        for (packet in packets) {
            stream.value = if (flags and 4 == 0) packet else encryptNotification(packet)
            phone.onCharacteristicChanged(gatt, stream)
        }
    }

    companion object {
        /**
         * From the start: the backend knows [user] as a tag user whose car carries the tag [mac], which [tag] plays; the phone
         * has Bluetooth LE, on, and the user allowed scanning. Signs the user in, lets the SDK start its scan service as the
         * system would, and has the tag advertise until the phone holds a connection to it (the tag's status read).
         */
        fun connectFromStart(user: String, tag: GattTag): DwApp {
            val bluetooth = bluetoothStart()
            synchronized(StubServer::class.java) {
                StubServer.partnerUsers[user] = mapOf("email" to "$user@example.com", "mobile" to "5550100")
                val me = StubServer.partnerUser(user)
                me.profile["tag_user"] = true
                me.vehicles.add(mutableMapOf("short_vehicle_id" to me.shortUserId * 100 + 1, "vehicle_id" to "car-1", "nickname" to "Red car",
                    "tag_mac_address" to tag.mac, "primary_driver_short_user_id" to me.shortUserId))
                StubServer.tags[tag.mac] = mutableMapOf("tag_mac_address" to tag.mac, "supports_blink" to false, "supports_beep" to false)
            }
            tag.install(bluetooth)
            val main = AppTestEnv.signedIn(user)

            // the device's clock runs on with the test (the SDK's handler threads wait on it)
            var next = 0L
            fun tick() { if (System.currentTimeMillis() >= next) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); next = System.currentTimeMillis() + 50 } }
            startScanService(bluetooth, ::tick)
            val advertisement = iBeacon(TagConstants.DRIVEWELL_GENERIC_UUID)
            var nextAdvertisement = 0L
            await {
                tick()
                if (System.currentTimeMillis() >= nextAdvertisement) {
                    shadowOf(bluetooth).leScanCallbacks.toList().forEach { it.onLeScan(bluetooth.getRemoteDevice(tag.mac.uppercase()), -55, advertisement) }
                    nextAdvertisement = System.currentTimeMillis() + 1_000
                }
                com.talvario.sdk.TagStatusManager.get().getConnectedTag() != null
            }
            return main
        }

        /** The phone has Bluetooth LE, switched on, and the user allowed the app to scan; the backend stand-in serves it (AppTestEnv.serverStart). */
        fun bluetoothStart(): BluetoothAdapter {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            val bluetooth = app.getSystemService(BluetoothManager::class.java).adapter
            shadowOf(bluetooth).setEnabled(true)
            AppTestEnv.serverStart()
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            return bluetooth
        }

        /** Once the SDK starts its scan service, the system starts it; returns once it scans. [tick] lets the device's time pass. */
        fun startScanService(bluetooth: BluetoothAdapter, tick: () -> Unit) {
            var started: Intent? = null
            await { tick(); started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.lastOrNull { it.component?.className == BtScan4Service::class.java.name } ?: started; started != null }
            Robolectric.buildService(BtScan4Service::class.java, started).create().startCommand(0, 1)
            await { tick(); shadowOf(bluetooth).leScanCallbacks.isNotEmpty() }
        }

        /** An iBeacon advertisement carrying [uuid] (major 1, minor 2). */
        fun iBeacon(uuid: ByteArray) = byteArrayOf(0x02, 0x01, 0x06, 0x1A, 0xFF.toByte(), 0x4C, 0x00, 0x02, 0x15) + uuid + byteArrayOf(0x00, 0x01, 0x00, 0x02, 0xC5.toByte())

        /** A status block as TagStatus reads it: MAC, hardware 2.1, firmware 3.4, [trips] trips, [connections] connections. */
        fun status(mac: String, trips: Int, connections: Int): ByteArray = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN).apply {
            mac.split(":").forEach { put(it.toInt(16).toByte()) }
            put(2).put(1).put(3).put(4).put(0).put(1).putInt(trips).putInt(connections).putInt(0).putInt(0).putInt(0x5eed)
        }.array()
    }
}
