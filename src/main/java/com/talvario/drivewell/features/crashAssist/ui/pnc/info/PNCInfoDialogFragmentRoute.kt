/*
 * Parcelable navigation route that names the dialog fragment by its tag and holds no state of its
 * own. Writing stores a single int, and reading consumes that int and returns a new instance.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.info

import android.os.Parcel
import android.os.Parcelable
import com.talvario.drivewell.common.navigation.FragmentRoute

class PNCInfoDialogFragmentRoute : FragmentRoute(PNCInfoDialogFragment.TAG), Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<PNCInfoDialogFragmentRoute> {
    override fun createFromParcel(parcel: Parcel): PNCInfoDialogFragmentRoute {
      // Reading the int written above keeps the parcel position in step.
      parcel.readInt()
      return PNCInfoDialogFragmentRoute()
    }

    override fun newArray(size: Int): Array<PNCInfoDialogFragmentRoute?> {
      return arrayOfNulls(size)
    }
  }
}
