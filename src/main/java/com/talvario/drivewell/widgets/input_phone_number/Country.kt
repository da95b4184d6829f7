/*
 * Parcelable country record holding an ISO code, name and calling code, each with a default.
 */
package com.talvario.drivewell.widgets.input_phone_number

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Country (@JvmField val iso2: String? = null, @JvmField val name: String? = null, @JvmField val countryCode: Int = 0) : Parcelable
