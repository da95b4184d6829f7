package com.talvario.mobilesdk.appstate.tminternal.appstandby

/**
 * The app standby bucket the system put the app in; [Other] keeps a value this SDK does not name.
 */
sealed class AppStandbyBucket {
    data object PreAndroid28 : AppStandbyBucket()
    data object Active : AppStandbyBucket()
    data object WorkingSet : AppStandbyBucket()
    data object Frequent : AppStandbyBucket()
    data object Rare : AppStandbyBucket()
    data object Restricted : AppStandbyBucket()
    data class Other(val raw: Int) : AppStandbyBucket()
}
