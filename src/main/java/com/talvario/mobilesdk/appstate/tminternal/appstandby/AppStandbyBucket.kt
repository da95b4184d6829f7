package com.talvario.mobilesdk.appstate.tminternal.appstandby

/**
 * The app standby bucket the system put the app in; [Other] keeps a value this SDK does not name.
 */
sealed class AppStandbyBucket {
    object PreAndroid28 : AppStandbyBucket()
    object Active : AppStandbyBucket()
    object WorkingSet : AppStandbyBucket()
    object Frequent : AppStandbyBucket()
    object Rare : AppStandbyBucket()
    object Restricted : AppStandbyBucket()
    data class Other(val raw: Int) : AppStandbyBucket()
}
