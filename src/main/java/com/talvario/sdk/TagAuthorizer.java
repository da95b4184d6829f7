package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Base64;


import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagAuthorizationRequest;
import com.talvario.sdk.internal.types.TagAuthorizationResponse;
import com.talvario.sdk.internal.types.TagInstruction;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.StringUtils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

/**
 * Use systematically to get a given Tag authorized.
 * Also can install a key directly by calling installSessionKey with a list of instructions.
 */
class TagAuthorizer {
    /** result codes */
    public static enum AuthorizeResult {

        /**
         * Failed to read a challenge from the Tag.
         */
        FAIL_MISSING_CHALLENGE,

        /**
         * Tag rejected by server during authorization.
         */
        FAIL_SERVER_REJECTION,

        /**
         * Miscellaneous failure.
         */
        FAIL_MISC,
        ;
    }

    /**
     * Exception passed along when authorization fails.
     *
     */
    static public class AuthorizeException extends Exception {
        private static final long serialVersionUID=543829492L;

        final AuthorizeResult result;

        public AuthorizeException(AuthorizeResult result) {
            super();
            this.result = result;
        }

        public AuthorizeResult getResult() {
            return result;
        }
    }

    public TagAuthorizer(final Context context, String address,
            BluetoothGattCharacteristic authCharacteristic, TagSynchronousAccess tagAccess) {
        this(context, address, authCharacteristic, tagAccess, TagDb.get(context));
    }

    public TagAuthorizer(final Context context, String address,
            BluetoothGattCharacteristic authCharacteristic, TagSynchronousAccess tagAccess, TagDb tagDb) {
        this.context = context;
        macAddress = address;
        this.authCharacteristic = authCharacteristic;
        this.tagAccess = tagAccess;
        this.tagDb = tagDb;

        // The address must have at least 5 characters, or substring throws. For example,
        // "AA:BB:CC:DD:EE:FF" as the first instance gives "TagAuth-EE:FF-0".
        int instanceId = nextId();
        logTag = "TagAuth-"
                + macAddress.substring(macAddress.length() - 5)// last few characters of mac address
                + "-" + instanceId; // unique id per instance
    }

    /**
     * Synchronized so concurrent constructors never get the same id.
     */
    private static synchronized int  nextId() {
        return instanceCounter++;
    }

    private static int instanceCounter = 0;

    private final TagSynchronousAccess tagAccess;
    private final BluetoothGattCharacteristic authCharacteristic;
    private final String macAddress;
    private final Context context;
    private final String logTag;
    private final TagDb tagDb;

    public List loadSessionKeys() {
        return tagDb.getTagSessionKeys(this.macAddress);
    }

    /** Read the challenge from the Tag. Returns it. Also passes it to the {@link #tagAccess}. */
    public byte[] readChallenge() {
        if (authCharacteristic == null) {
            CLog.i(logTag, "No auth characteristic - older firmware?");
            return null;
        }
        // if the first fail, try again.  just once - this isn't meant to be foolproof
        byte[] auth = null;
        // If both reads fail, mode stays 0 and auth stays null. setChallenge then gets a null
        // challenge and flags meaning encryption is not required.
        byte mode = 0;
        for (int i = 0; i < 2; ++i) {
            byte[] toAuth = tagAccess.readSync(authCharacteristic);
            if (toAuth != null) {
                // The read must return at least 17 bytes, because byte 16 holds the mode flags. A
                // shorter result throws.
                mode = toAuth[16];
                CLog.i(logTag, "read auth flags " + mode + " on attempt " + i);
                auth = Arrays.copyOfRange(toAuth, 0, 16);  // challenge is the first 16 bytes, the mode flag follows
                break;
            } else {
                CLog.e(logTag, "Failed to read challenge from tag on attempt " + i);
            }
        }

        // Bit 0 of the mode byte means encryption is required.
        if ((mode & 1) == 0) {
            CLog.di(logTag, "readTagChallenge", "Encryption not required: flags " + mode);
        }
        // Called even after two failed reads, so tagAccess always holds the latest outcome, null
        // included.
        tagAccess.setChallenge(auth, mode);
        return auth;
    }

    private void storeSessionKey(TagSessionKey key) {
        // only keep 2 keys
        List keys = tagDb.getTagSessionKeys(this.macAddress);
        TagSessionKey previousKey = null; // key to remove
        if (keys.size() > 1) // 0 is old, 1 is newer, that would get pushed off
        {
            previousKey = (TagSessionKey) keys.get(0);
        }
        tagDb.updateSessionKeys(this.macAddress, key, previousKey);
        // Also loaded into tagAccess, so authorizeWithKeys can try it without reloading from
        // TagDb.
        tagAccess.addSessionKey(key);
    }

    /** Requires that an up to date challenge is set on the given characteristic.
     * Then writes the instructions.  May have more lag for multiple instructions, so call carefully.
     *
     * If successful and the tag requires authorization, this will also reauthorize the tag.
     *
     * Will return true on success (the authCharacteristic is non-null and exactly two
     * instructions are present and written).
     */
    public boolean installSessionKey(TagSessionKey key, List instructions) {

        if (authCharacteristic == null) {
            CLog.e(logTag, "Cannot install key if no auth characteristic exists.");
            return false;
        }

        boolean success = true;
        // Exactly two instructions are required. Any other count fails without writing anything.
        if (instructions == null || instructions.size() != 2)
        {
            CLog.w(logTag, "No instructions or wrong size in installSessionKey");
            success = false;
        }
        else
        {
            // Every instruction is written even after one fails, and any failed write fails the
            // whole install. Data is decoded as Base64 with default flags.
            for (Iterator i = instructions.iterator(); i.hasNext();) {
                TagInstruction inst = (TagInstruction) i.next();
                byte[] part = Base64.decode(inst.getData(), 0);
                CLog.i(logTag, "Writing auth instruction " + StringUtils.getHex(part));
                boolean partSuccess = tagAccess.write(authCharacteristic, part,
                        TagSynchronousAccess.WriteMode.Unencrypted);
                if (!partSuccess)
                {
                    CLog.w(logTag, "Auth instruction failed");
                    success = false;
                }
            }
        }

        if (!success) {
            CLog.w(logTag, "Unable to install new key.");
            return false;
        }

        // A null key still counts as success: the instructions were written, but nothing is
        // stored.
        if (key != null) {
            storeSessionKey(key);
            CLog.i(logTag, new StringBuilder("Finished installing session key ").append(key.hash_b64).toString());
        } else {
            CLog.w(logTag, "Finished installSessionKey. SessionKey is null");
        }

        if (tagAccess.isTagAuthorizationRequired()) {
            CLog.i(logTag, "Tag requires authorization. Reauthorizing tag after key install.");
            return authorizeWithKeys();
        } else {
            CLog.i(logTag, "Tag does not require authorization. Not reauthorizing tag after key install.");
        }
        return true;
    }

    /** Use the keys loaded into {@link #tagAccess}.  This will give up after it has tried all keys.
     * Reads a new challenge after each key. */
    private boolean authorizeWithKeys() {
        CLog.i(logTag, "Authorize tag: try each key");
        // Tries key slots 0 and 1 only, which matches the two-key limit in storeSessionKey. If
        // neither works, the tag is deauthorized.
        for (int i = 0; i < 2; ++i) {
            tagAccess.authKey(i, authCharacteristic);
            readChallenge(); // after key change, new challenge
            if (tagAccess.isTagAuthorized()) {
                CLog.i(logTag, "Tag authorized with key " + i);
                return true;
            }
            CLog.i(logTag, "Failed to authorize tag with key " + i);
        }
        CLog.i(logTag, "Tag not authorized");
        tagAccess.deauth();
        return false;
    }


    /** Subscribe to this to be notified after the tag is authorized.
     * If already authorized, the subscriber is notified immediately, with success.
     * If authorization fails,
     * the exception will be passed along in onError notification to the subscriber. */
    public void subscribeToAuthorization(Observer subscriber)
    {
        // authorizeTag runs when the subscriber subscribes. It blocks on BLE reads, a one-second
        // sleep and a network request.
        ObservableOnSubscribe emitterAction = this::authorizeTag;
        Observable.create(emitterAction).subscribeOn(Schedulers.io()).observeOn(ConcurrentUtils.getScheduler()).subscribe(subscriber);
    }


    /** Get the given tag authorized. */
    public void authorizeTag(ObservableEmitter emitter) {
        // Read first, because the checks below consult tagAccess, which readChallenge has just
        // updated with the mode flags.
        byte[] auth = readChallenge();
        CLog.i(logTag, "Tag challenge read");

        if (tagAccess.isTagAuthorized()) {
            CLog.i(logTag, "Tag already authorized");
            emitter.onComplete();
            return;
        }

        if (!tagAccess.isTagAuthorizationRequired()) {
            CLog.i(logTag, "Auth not required");
            emitter.onComplete();
            return;
        }

        if (auth == null) {
            CLog.w(logTag, "Failed to read challenge - retry");
            // wait and try again
            try {
                // Only one retry is made. An interrupt ends the wait early, is only logged, and
                // the retry still happens.
                Thread.sleep(1000);
            } catch (Exception e) {
                CLog.i(logTag, "Exception in sleep");
            }
            auth = readChallenge();
            if (auth == null) {
                CLog.i(logTag, "Authorize tag: Missing challenge");
                emitter.onError(new AuthorizeException(AuthorizeResult.FAIL_MISSING_CHALLENGE));
                return;
            }
        }

        // set up with all keys
        List sessionKeys = loadSessionKeys();
        CLog.v(logTag, "authorizeTag: setSessionKeys " + sessionKeys);
        // A null list leaves whatever keys tagAccess already holds.
        if (sessionKeys != null) {
            tagAccess.setSessionKeys(sessionKeys);
        }

        if (authorizeWithKeys()) {
            emitter.onComplete();
            return;
        }

        // no stored key worked: request a new session key from the server
        for (int i = 0; i < 2; ++i) {
            auth = readChallenge();
            if (auth == null) {
                CLog.w(logTag, "Unable to read challenge on attempt " + i);
                continue;
            }

            AppServerTagAuthorizeTask authorizeTask =
                    new AppServerTagAuthorizeTask(context, new TagAuthorizationRequest(macAddress, auth));
            NetworkResultStatus ret = authorizeTask.makeRequest();

            TagAuthorizationResponse response = authorizeTask.getResponse();
            if (response != null) {
                TagSessionKey key = response.getSessionKey();
                List instructions = response.instructions;
                if (installSessionKey(key, instructions)) {
                    emitter.onComplete();
                    return;
                }
            } else if (ret != NetworkResultStatus.NETWORK_FAILURE) {
                CLog.e(logTag, "Tag refused by server during authorize_tag call.");
                emitter.onError(new AuthorizeException(AuthorizeResult.FAIL_SERVER_REJECTION));
                return;
            }
        }
        emitter.onError(new AuthorizeException(AuthorizeResult.FAIL_MISC));
    }
}
