/*
 * Provides the AES operations used to talk to a tag over Bluetooth: a CMAC for challenge
 * responses, a 20-byte counter keystream for outgoing characteristic writes, and a two-stage
 * decryption of tag responses. Session keys arrive through addSessionKey, which keeps the newest
 * as primary and the one before as secondary, and selectSessionKey turns one of them into the
 * active AES key. setChallenge stores the tag's challenge and restarts the counters. Until a key
 * is selected and a challenge set, encryptPayload returns null and buildChallengeResponse returns
 * the packet unchanged. aesEncrypt and aesDecrypt share one Cipher under the object's lock.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;

import com.talvario.sdk.internal.types.TagSessionKey;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class TagCrypto {
    /**
     * With an all-zero IV, a CBC call on one 16-byte block equals a single raw AES block
     * operation, and since the cipher is re-initialised per call no chaining carries between
     * calls.
     */
    private final IvParameterSpec iv = new IvParameterSpec(new byte[16]);
    private final UUID passthroughUuid = UUID.fromString("9736cbd5-3f0c-476b-8a39-ed0c72885bce");
    private final UUID challengeUuid = UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C");
    private final byte[] passthroughUuidBytes = uuidToBytes(passthroughUuid);  // payloads for this characteristic are not encrypted
    /**
     * Both UUIDs are held in the reversed byte order made by uuidToBytes so they compare directly
     * with a characteristic's converted UUID in encryptPayload.
     */
    private final byte[] challengeUuidBytes = uuidToBytes(challengeUuid);
    private TagSessionKey primarySessionKey;
    private TagSessionKey secondarySessionKey;
    private byte[] sessionKeyBytes;
    private byte[] challenge;  // mixed into the encryption of commands (first 128 bits only)
    private int[] counters = new int[2]; // [0] for the stream control characteristic, [1] for all others
    private final Cipher cipher;
    /**
     * Active AES key, null until selectSessionKey succeeds and again after clearSessionKey;
     * computeCmac, encryptPayload and buildChallengeResponse check it before any AES work.
     */
    private Key secretKey;

    public TagCrypto() {
        Cipher cipher = null;
        try {
            // NoPadding means every input to aesEncrypt and aesDecrypt must be a multiple of 16
            // bytes; each call in this class passes exactly 16.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e1) {
            CLog.e("TagCrypto", "Cipher.getInstance error "+e1.toString());
        } catch (NoSuchPaddingException e2) {
            CLog.e("TagCrypto", "Cipher.getInstance error "+e2.toString());
        }
        this.cipher = cipher;
    }

    // always returns positive or zero
    public static int unsignedByteAt(byte[] bytes, int pos) {
        return bytes[pos] & 0xff;
    }

    /**
     * Swaps mirrored pairs in place; with an odd length the middle byte stays, so {1,2,3} becomes
     * {3,2,1}.
     */
    public static void reverseBytes(byte[] bytes) {
        for (int i2 = 0; i2 < bytes.length / 2; i2++) {
            byte bt = bytes[i2];
            bytes[i2] = bytes[(bytes.length - i2) - 1];
            bytes[(bytes.length - i2) - 1] = bt;
        }
    }

    // shift left by one bit, folding the carry back in with 0x87 (CMAC subkey derivation)
    public static void cmacDouble(byte[] bytes) {
        int i;
        int carry = bytes[0] & 0x80;
        for (int i2 = 0; i2 < bytes.length - 1; i2 = i) {
            i = i2 + 1;
            bytes[i2] = (byte) ((unsignedByteAt(bytes, i2) << 1) | (unsignedByteAt(bytes, i) >> 7));
        }
        bytes[bytes.length - 1] = (byte) (bytes[bytes.length - 1] << 1);
        if (carry != 0) {
            // Example: {0x80, 0, ..., 0} shifts to all zeros, then the carry turns the last byte
            // into 0x87.
            bytes[bytes.length - 1] = (byte) (unsignedByteAt(bytes, bytes.length - 1) ^ 0x87);
        }
    }

    /**
     * The selected secretKey is not touched here; it stays until selectSessionKey or
     * clearSessionKey changes it.
     */
    public void reset() {
        this.primarySessionKey = null;
        this.secondarySessionKey = null;
        this.challenge = null;
        this.counters = new int[2];
    }

    /**
     * Returns a 16-byte AES-CMAC with the selected key. The loop chains full blocks, leaving the
     * last one XORed in but not yet encrypted. A complete final block is finished with K1 (AES of
     * zeros, doubled once); an empty or partial final block is padded with 0x80 and zeros and
     * finished with K2 (doubled twice). Example, the 26-byte message from buildChallengeResponse:
     * remainder 10, blen 16, so block one is encrypted, bytes 16 to 25 are XORed in, buff[10] gets
     * 0x80, and the result is AES(buff XOR K2).
     */
    public byte[] computeCmac(byte[] payload) {
        if (secretKey == null) {
            CLog.e("TagCrypto","computeAesCmac null session key");
            return null;
        }
        if (payload == null) {
            CLog.e("TagCrypto","computeAesCmac received null message");
            return null;
        }

        byte[] buff = new byte[16];
        int remainder = payload.length % 16;
        int blen = payload.length - remainder;
        for (int offset = 0; offset < blen; offset += 16) {
            if (offset != 0) {
                buff = aesEncrypt(buff);
            }
            xorBytesAt(16, buff, 0, buff, 0, payload, offset);
        }
        // A partial block after at least one full block needs the pending full block encrypted
        // first; with no full block the buffer is still zero and is used as is.
        if (remainder > 0 && payload.length >= 16) {
            buff = aesEncrypt(buff);
        }
        byte[] key = aesEncrypt(new byte[16]);
        cmacDouble(key);
        // An empty payload also takes this branch: remainder 0 XORs nothing and byte 0 gets the
        // 0x80 pad.
        if (payload.length == 0 || remainder > 0) {
            xorBytesAt(remainder, buff, 0, buff, 0, payload, blen);
            buff[remainder] = (byte)(buff[remainder] ^ (byte)(0x80));
            cmacDouble(key);
        }
        xorBytes(key, key, buff);
        return aesEncrypt(key);
    }

    /**
     * Decrypts a 20-byte input in two overlapping 16-byte stages with the selected key and the
     * first 16 challenge bytes. Input bytes 4 to 19 are decrypted and XORed with the challenge
     * into result bytes 4 to 19; then input bytes 0 to 3 plus result bytes 4 to 15 are decrypted,
     * XORed with the challenge and written over result bytes 0 to 15, so only result bytes 16 to
     * 19 keep first-stage output.
     */
    public byte[] deriveResponse(byte[] input) {
        byte[] result = new byte[20];
        byte[] buff = Arrays.copyOfRange(input, 4, 20);
        byte[] main_chunk = aesDecrypt(buff);
        xorBytesAt(16, main_chunk, 0, main_chunk, 0, challenge, 0);
        copyBytesAt(16, result, 4, main_chunk, 0);
        copyBytesAt(4, buff, 0, input, 0);
        copyBytesAt(12, buff, 4, result, 4);
        byte[] k = aesDecrypt(buff);
        xorBytes(k, k, challenge);
        copyBytesAt(16, result, 0, k, 0);
        return result;
    }


    /**
     * A different challenge replaces the stored one and zeroes both counters; the caller's array
     * is kept by reference, not copied.
     */
    public void setChallenge(byte[] challenge) {
        CLog.v("TagCrypto","setChallenge "+Arrays.toString(challenge));
        if (this.challenge != null && Arrays.equals(this.challenge, challenge)) {
            return; // already have it, this prevents us from setting counters to zero
        }
        this.challenge = challenge;
        this.counters = new int[2];
    }

    // setting a session key keeps the previous one as secondary
    // returns true if the key was actually added (is not already received)
    public boolean addSessionKey(TagSessionKey tagSessionKey) {
        CLog.i("TagCrypto","addSessionKey "+tagSessionKey);
        // Only the primary is checked: with primary A and secondary B, adding B again gives
        // primary B, secondary A, and returns true.
        if (this.primarySessionKey != null && Arrays.equals(this.primarySessionKey.key, tagSessionKey.key)) {
            return false; // already have it
        }
        this.secondarySessionKey = this.primarySessionKey;
        this.primarySessionKey = tagSessionKey;
        CLog.i("TagCrypto","  primary "+this.primarySessionKey+" secondary "+this.secondarySessionKey);
        return true;
    }

    // returns true if we could set the session key
    public boolean selectSessionKey(int sessionKeyNum) {
        TagSessionKey tagSessionKey = getSessionKey(sessionKeyNum);
        // A missing slot or key clears the active key, so computeCmac and encryptPayload return
        // null until another selection succeeds.
        if ((tagSessionKey == null) || (tagSessionKey.key == null)) {
            clearSessionKey();
            return false;
        }
        if (! Arrays.equals(this.sessionKeyBytes, tagSessionKey.key)) {
            CLog.i("TagCrypto","Selected session key " + sessionKeyNum + ", hash=" + tagSessionKey.hash_b64);
            this.sessionKeyBytes = tagSessionKey.key;
            secretKey = new SecretKeySpec(tagSessionKey.key, "AES");
        }
        return true;
    }

    public void clearSessionKey() {
        CLog.i("TagCrypto","Clear session key ");
        sessionKeyBytes = null;
        secretKey = null;
    }

    // 0 selects the primary key, anything else the secondary one
    public TagSessionKey getSessionKey(int sessionKeyNum) {
        if (sessionKeyNum == 0) {
            return primarySessionKey;
        }
        return secondarySessionKey;
    }

    /**
     * Any of the four caught cipher exceptions, such as an input length not a multiple of 16, is
     * logged and gives null. The lock keeps another thread from re-initialising the shared cipher
     * between init and doFinal.
     */
    public byte[] aesDecrypt(byte[] bytes) {
        synchronized (this) {
            try {
                Cipher cipher = this.cipher;
                cipher.init(Cipher.DECRYPT_MODE, secretKey, this.iv);
                return cipher.doFinal(bytes);
            } catch (BadPaddingException e1) {
                CLog.e("TagCrypto", "aesDecrypt error " + e1.toString());
                return null;
            } catch (InvalidKeyException e2) {
                CLog.e("TagCrypto", "aesDecrypt error " + e2.toString());
                return null;
            } catch (IllegalBlockSizeException e3) {
                CLog.e("TagCrypto", "aesDecrypt error " + e3.toString());
                return null;
            } catch (InvalidAlgorithmParameterException e4) {
                CLog.e("TagCrypto", "aesDecrypt error " + e4.toString());
                return null;
            }
        }
    }

    // Encrypt a stream payload, return encrypted payload
    public byte[] encryptPayload(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] payload) {
        // Checked before the passthrough test, so passthrough payloads also need a key and
        // challenge or null is returned.
        if (secretKey == null || this.challenge == null) {
            return null;
        }
        byte[] uuidBytes = uuidToBytes(bluetoothGattCharacteristic.getUuid());
        if (Arrays.equals(uuidBytes, this.passthroughUuidBytes)) {
            return payload;
        }
        // Shorter payloads are zero-padded to 20 and bytes past 20 are not used, so the result is
        // always 20 bytes.
        if (payload.length < 20) {
            payload = Arrays.copyOf(payload, 20); //pad with zeros
        }
        byte[] result = new byte[20];
        byte[] keyBuff = Arrays.copyOf(this.challenge, 16);
        // Writes to the challenge characteristic use counter slot 0, every other characteristic
        // slot 1.
        int counterIndex = !Arrays.equals(uuidBytes, this.challengeUuidBytes) ? 1 : 0;
        byte[] xorBlock1 = new byte[16];
        byte[] xorBlock2 = new byte[16];
        int counter1 = counters[counterIndex];
        int counter2 = counter1 + 1;
        // Counters go little-endian into bytes 0 to 3: counter 4 makes xorBlock1 start 04 00 00 00
        // and xorBlock2 start 05 00 00 00.
        for (int i2 = 0; i2 < 4; i2++) {
            int l = i2 * 8;
            xorBlock1[i2] = (byte) ((counter1 >> l) & 0xff);
            xorBlock2[i2] = (byte) ((counter2 >> l) & 0xff);
        }
        // Each counter block becomes challenge XOR characteristic UUID XOR counter and is
        // encrypted into keystream; payload bytes 0 to 15 take all of block one's keystream, bytes
        // 16 to 19 the first four of block two's.
        xorBytes(keyBuff, keyBuff, uuidBytes);
        xorBytes(xorBlock1, keyBuff, xorBlock1);
        xorBytes(xorBlock2, keyBuff, xorBlock2);
        byte[] encrypted1 = aesEncrypt(xorBlock1);
        byte[] encrypted2 = aesEncrypt(xorBlock2);
        xorBytesAt(16, result, 0, encrypted1, 0, payload, 0);
        xorBytesAt(4, result, 16, encrypted2, 0, payload, 16);
        // Two counter values were used, so the next call on this slot starts two higher, e.g. 4
        // becomes 6.
        counters[counterIndex] += 2;
        return result;
    }

    // used by computeCmac and encryptPayload
    public byte[] aesEncrypt(byte[] bytes) {
        synchronized (this) {
            try {
                Cipher cipher = this.cipher;
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, this.iv);
                return cipher.doFinal(bytes);
            } catch (BadPaddingException e1) {
                CLog.e("TagCrypto", "aesEncrypt error " + e1.toString());
                return null;
            } catch (InvalidKeyException e2) {
                CLog.e("TagCrypto", "aseEncrypt error " + e2.toString());
                return null;
            } catch (IllegalBlockSizeException e3) {
                CLog.e("TagCrypto", "aesEncrypt error " + e3.toString());
                return null;
            } catch (InvalidAlgorithmParameterException e4) {
                CLog.e("TagCrypto", "aesEncrypt error " + e4.toString());
                return null;
            }
        }
    }

    // Appends an AES CMAC to the packet
    public byte[] buildChallengeResponse(String deviceAddress, byte[] packet) {
        if (this.challenge == null || secretKey == null) {
            CLog.w("TagCrypto","challenge or session key is null");
            // The unchanged packet keeps its own length rather than the 20 bytes returned
            // otherwise.
            return packet;
        }
        // Message: up to 16 packet bytes, 4 challenge bytes and the 6-byte device address
        byte[] msg = new byte[26];
        byte[] buff = new byte[20];
        // Packets over 16 bytes are cut to 16; shorter ones leave zeros in both msg and the
        // output.
        int len1 = Math.min(16, packet.length);
        copyBytes(len1, msg, packet);
        copyBytesAt(4, msg, 16, this.challenge, 0);
        copyBytesAt(6, msg, 20, macToBytes(deviceAddress), 0);

        byte[] cmacDigest = computeCmac(msg);
        copyBytes(len1, buff, packet);
        // Only the first 4 of the 16 CMAC bytes are kept, at bytes 16 to 19.
        copyBytesAt(4, buff, 16, cmacDigest, 0);
        return buff;
    }

    /** Helper functions **/

    // Copy the the first <len> bytes of <src> to <dest>
    public static void copyBytes(int len, byte[] dest, byte[] src) {
        copyBytesAt(len, dest, 0, src, 0);
    }

    // Copy the the first <len> bytes of <src> (starting from <start2>) to <dest> (starting from <start1>)
    public static void copyBytesAt(int len, byte[] dest, int start1, byte[] src, int start2) {
        for (int i = 0; i < len; i++) {
            dest[i + start1] = src[i + start2];
        }
    }

    // XOR all bytes between <b1> and <b2> and store in <dest>
    public static void xorBytes(byte[] dest, byte[] b1, byte[] b2) {
        xorBytesAt(dest.length, dest, 0, b1, 0, b2, 0);
    }

    // XOR <len> bytes between <b1> and <b2> starting from <start2> and <start3> respectively and store in <dest> from <start1>
    public static void xorBytesAt(int len, byte[] dest, int start1, byte[] b1, int start2, byte[] b2, int start3) {
        // dest may be the same array as b1 at the same offset, as computeCmac does, because each
        // byte is read before its own slot is written.
        for (int i2 = 0; i2 < len; i2++) {
            dest[i2 + start1] = (byte) (b1[i2 + start2] ^ b2[i2 + start3]);
        }
    }

    /**
     * Writes the UUID big-endian and then reverses it, so 00000000-0000-0000-0000-000000000001
     * yields 1 at index 0 and zeros elsewhere.
     */
    public static byte[] uuidToBytes(UUID uuid) {
        byte[] dest = new byte[16];
        ByteBuffer buffer = ByteBuffer.wrap(dest);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        reverseBytes(dest);
        return dest;
    }

    /**
     * Parses the first six colon-separated hex parts, so "0a:1b:2c:3d:4e:ff" gives 0x0a first and
     * 0xff (byte -1) last; fewer parts throw ArrayIndexOutOfBoundsException, non-hex ones
     * NumberFormatException.
     */
    public static byte[] macToBytes(String macAddress) {
        String[] parts = macAddress.split(":");
        byte[] result = new byte[6];
        for (int i = 0; i < 6; i++) {
            result[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return result;
    }
}
