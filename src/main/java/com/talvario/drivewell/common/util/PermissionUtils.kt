/*
 * Returns true only when the READ_CONTACTS runtime permission is currently granted to this
 * context.
 */
package com.talvario.drivewell.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

fun Context.hasReadContactsPermission() =
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.READ_CONTACTS,
    ) == PackageManager.PERMISSION_GRANTED
