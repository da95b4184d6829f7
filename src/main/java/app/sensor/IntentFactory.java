/*
 * Builds an Android Intent from a single string argument.
 */
package app.sensor;

import android.content.Intent;

public interface IntentFactory {
    Intent createIntent(String str);
}
