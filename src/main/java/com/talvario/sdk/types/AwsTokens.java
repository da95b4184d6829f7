/*
 * Holds a set of AWS credentials and caches the current set as JSON in Sp under one key. set
 * stamps a creation time and stores the set, or removes the key when given null. get reads the set
 * back and drops it once isExpired says it is too old or past expiration. Both are synchronized on
 * the class, so reads and writes of the stored value do not interleave.
 */
package com.talvario.sdk.types;

import com.talvario.sdk.CLog;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

public class AwsTokens {
    private static final String TAG = "AwsTokens";

    private static String AWS_TOKENS = "AWS_TOKENS";

    /**
     * Six hours in milliseconds: 21,600,000.
     */
    private static final long _6H = 6 * 60 * 60 * 1000;

    final public String accessKey;
    final public Date expiration;
    final public String secretKey;
    final public String sessionToken;
    private long createTs;

    /**
     * Gives Gson a no-arg constructor; it then fills the final fields from JSON.
     */
    public AwsTokens() {
        accessKey = null;
        expiration = null;
        secretKey = null;
        sessionToken = null;
    }

    public AwsTokens(String accessKey, Date expiration, String secretKey, String sessionToken) {
        this.accessKey = accessKey;
        this.expiration = expiration;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }

    synchronized static public AwsTokens get() {
        try {
            String s = Sp.get().getString(AWS_TOKENS, null);
            if (s == null) {
                return null;
            }
            AwsTokens t = GsonHelper.getGson().fromJson(s, new TypeToken<AwsTokens>(){}.getType());
            // An expired entry is removed from storage, so later calls find nothing stored.
            if (t.isExpired()) {
                Sp.get().edit().remove(AWS_TOKENS).apply();
                return null;
            } else {
                return t;
            }

        } catch (Exception e) {
            // Any failure while reading or parsing is logged and reported as no tokens.
            CLog.e(TAG, "getAwsTokens", e);
            return null;
        }
    }

    synchronized public static void set(AwsTokens tokens) {
        if (tokens == null) {
            Sp.get().edit().remove(AWS_TOKENS).apply();
            CLog.v(TAG, "setAwsTokens: removed");
        } else {
            // The stamp is taken before serializing, so createTs is stored with the JSON and read
            // back by get.
            tokens.created();
            CLog.v(TAG, "setAwsTokens " + tokens);
            Sp.get().edit().putString(AWS_TOKENS, GsonHelper.getGson().toJson(tokens, new TypeToken<AwsTokens>(){}.getType())).apply();
        }
    }

    /**
     * Delegates to set, so it takes the same class lock.
     */
    public static void invalidate() {
        set(null);
    }

    public void created() {
        createTs = System.currentTimeMillis();
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        CLog.v(TAG, "isExpired " + this);
        // abs also catches a clock moved backwards. Tokens stored 7 hours ago give a difference of
        // 25,200,000 ms, above 21,600,000, so they count as expired.
        if (Math.abs(createTs - now) > _6H) {
            CLog.v(TAG, "too old");
            return true;
        }

        long expiry = (expiration != null) ? expiration.getTime() : 0;
        // A missing expiration counts as 0 and is expired; otherwise the tokens stay valid up to
        // and including the expiration instant.
        if (expiry != 0 && expiry >= now) {
            return false;
        } else {
            CLog.v(TAG, "past expiration " + expiry + " " + now);
            return true;
        }
    }

    /**
     * Masks the credentials and the session token.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AwsTokens [");
        sb.append("accessKey="); sb.append(StringUtils.getShortenedString(accessKey));
        sb.append(", expiration="); sb.append(expiration);
        sb.append(", secretKey="); sb.append(StringUtils.getShortenedString(secretKey));
        sb.append(", sessionToken="); sb.append(StringUtils.getShortenedString(sessionToken));
        sb.append(", createTs="); sb.append(createTs);
        sb.append("]");
        return sb.toString();
    }
}
