/*
 * Answers API-level questions by reading Build.VERSION.SDK_INT on each call. Every threshold is
 * inclusive, so on API 31 the 29, 30 and 31 checks return true while 33 and 34 return false.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.buildversion

import android.os.Build
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion

/** Compares the running Android API level with each threshold. */
internal class BuildVersionImpl : BuildVersion {
    override fun isAndroid29OrNewer(): Boolean = Build.VERSION.SDK_INT >= 29

    override fun isAndroid30OrNewer(): Boolean = Build.VERSION.SDK_INT >= 30

    override fun isAndroid31OrNewer(): Boolean = Build.VERSION.SDK_INT >= 31

    override fun isAndroid33OrNewer(): Boolean = Build.VERSION.SDK_INT >= 33

    override fun isAndroid34OrNewer(): Boolean = Build.VERSION.SDK_INT >= 34
}
