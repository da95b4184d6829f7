package com.talvario.mobilesdk.fgs.internal

import android.app.Service

/** The foreground service types (ServiceInfo.FOREGROUND_SERVICE_TYPE_* flags) a service may start with. */
internal interface FgsTypeGetter {
    fun getFgsTypes(service: Service): Int
}
