package com.talvario.drivewell.common.util

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

/**
 * The activity this context belongs to, unwrapping context wrappers (as compose's LocalContext
 * may be one). Throws when the context is not inside an activity.
 */
fun Context.requireBaseActivity(): ComponentActivity {
    var context: Context = this
    while (true) {
        if (context is ComponentActivity) {
            return context
        }
        context = (context as? ContextWrapper)?.baseContext
            ?: throw IllegalStateException("No activity found for context $this")
    }
}

/**
 * The intent action that starts the app's main activity (the package name plus
 * ".action.START_MAIN_ACTIVITY", as GenerateOptOutNotification builds it).
 */
fun getMainActivityAction(context: Context): String =
    context.packageName + ".action.START_MAIN_ACTIVITY"
