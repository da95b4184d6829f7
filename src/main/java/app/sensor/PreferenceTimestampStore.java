/*
 * Persists two long timestamps in SharedPreferences under separate keys. The primitive set and
 * getPrimitive use "last_end" and report -1 if that key was never written. The boxed get and set
 * use "last_potential_start" and report null when it is absent. Every write goes through apply(),
 * which updates memory at once and writes to disk asynchronously.
 */
package app.sensor;

import android.content.SharedPreferences;

public final class PreferenceTimestampStore implements NullableLongHolder {

    public final SharedPreferences sharedPreferences;

    public PreferenceTimestampStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void set(long l) {
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("last_end", l);
        edit.apply();
    }

    @Override
    public long getPrimitive() {
        return sharedPreferences.getLong("last_end", -1L);
    }

    @Override
    public Long get() {
        // contains is checked first because getLong always needs a default. This way a stored -1
        // is still returned as -1 rather than null.
        if (sharedPreferences.contains("last_potential_start")) {
            return sharedPreferences.getLong("last_potential_start", -1L);
        }
        return null;
    }

    @Override
    public void set(Long l) {
        // Null removes the key, so get returns null again.
        if (l != null) {
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("last_potential_start", l);
            edit.apply();
        } else {
            final SharedPreferences.Editor edit2 = sharedPreferences.edit();
            edit2.remove("last_potential_start");
            edit2.apply();
        }
    }
}
