package app.sensor

import com.google.android.gms.internal.location.zzek
import com.google.android.gms.location.e_2

class RequestIdHolder(
    request: e_2,
) : RequestIdSource {
    /**
     * Read once at construction. A request that is not a zzek throws ClassCastException.
     */
    override val requestId: String = (request as zzek).a
}
