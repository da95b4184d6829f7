/*
 * Extension helpers for activities: popping the fragment back stack and finishing the activity
 * once it is empty, unless a callback is given; version-dependent lookup of the display and window
 * width; and launchers for the contact picker, the contacts permission request and an SMS
 * composer. Each function acts only on its receiver activity, and the functions are independent of
 * one another. The SMS launcher also writes a preference flag through Sp before starting the
 * composer.
 */
package com.talvario.drivewell.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.util.DisplayMetrics
import android.view.Display
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.talvario.sdk.util.Sp
import androidx.core.app.ActivityCompat

/**
 * Looks up a drawable resource id by its name in this app's package. A null name returns null,
 * while an unknown name yields 0 from getIdentifier rather than null.
 */
@SuppressLint("DiscouragedApi")
fun Context.getDrawable(name: String?): Int? {
    name?: return null
    return resources.getIdentifier(name, "drawable", packageName)
}

/**
 * With empty true, every entry is popped by passing a null name with the inclusive flag; otherwise
 * only the top entry is popped.
 */
fun <T> T.popBackStack(empty: Boolean = false, action: (() -> Unit)? = null) where T: FragmentActivity {
    if (empty) {
        // 1 pops inclusively
        supportFragmentManager.popBackStack(null, 1)
    } else {
        supportFragmentManager.popBackStack()
    }
    // finish() is only reached when no action is given and backStackEntryCount is 0; a given action replaces
    // that check.
    action?.invoke() ?: run {
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        }
    }
}

/**
 * Pops back to the entry whose name is tag; isInclusive decides whether that entry itself is
 * removed as well.
 */
fun <T> T.popBackStackUntil(tag: String, isInclusive: Boolean, action: (() -> Unit)? = null) where T: FragmentActivity {
    if (isInclusive) {
        // 1 pops inclusively
        supportFragmentManager.popBackStack(tag, 1)
    } else {
        // Flag 0 stops at the tagged entry and leaves it on the stack.
        supportFragmentManager.popBackStack(tag, 0)
    }
    // finish() is only reached when no action is given and backStackEntryCount is 0; a given action replaces
    // that check.
    action?.invoke() ?: run {
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        }
    }
}

/**
 * The result comes back through the activity's permission callback with the given requestCode.
 */
fun Activity.requestReadContactsPermission(requestCode: Int) {
    ActivityCompat.requestPermissions(this, arrayOf("android.permission.READ_CONTACTS"), requestCode)
}

@Suppress("DEPRECATION")
fun Activity.resolveDisplay(): Display {
    // On API 30 and later Activity.display is used; earlier versions fall back to the window
    // manager's deprecated default display.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        display
    } else {
        windowManager.defaultDisplay
    }
}

@Suppress("DEPRECATION")
fun Activity.resolveWindowWidth(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // On API 30 and later this is the largest width the window could reach, not necessarily
        // its current size; older versions read widthPixels from the display's metrics.
        windowManager.maximumWindowMetrics.bounds.width()
    } else {
        DisplayMetrics().also { resolveDisplay().getMetrics(it) }.widthPixels
    }
}

fun <T> T.setDisplayHomeAsUpEnabled(enabled: Boolean) where T: FragmentActivity {
    // Uses the framework action bar, so the call does nothing when actionBar is null.
    actionBar?.setDisplayHomeAsUpEnabled(enabled)
}

fun Activity.startPickContactActivity() {
    val pickContactIntent = Intent(
        Intent.ACTION_PICK,
        ContactsContract.Contacts.CONTENT_URI
    )
    // The chosen contact returns through onActivityResult with request code 103.
    startActivityForResult(pickContactIntent, 103, null)
}

fun Activity.startSendMessageActivity(numbers: List<String>, body: String): Boolean {
    val sendIntent = Intent(Intent.ACTION_SENDTO).apply {
        // Numbers are joined with commas, so ["111", "222"] gives "sms:111,222"; an empty list
        // gives "sms:" alone.
        data = Uri.parse("sms:${numbers.joinToString(",") { it }}")
        putExtra("sms_body", body)
    }

    // The composer starts only when some installed app resolves the intent, and the returned
    // Boolean reports whether it was launched.
    if (sendIntent.resolveActivity(packageManager) != null) {

        // User(sender) has facility to send message hence update on Shared pref
        Sp.get().edit().putBoolean("SHOULD_SHOW_EMERGENCY_CONTACT_FLOW", false).apply()

        startActivity(sendIntent)
    } else {
        // User does not have any SMS facility
        Toast.makeText(this, "No messaging app found", Toast.LENGTH_SHORT).show()
        return false
    }
    return true
}
