/*
 * Reports whether the app is exempt from automatic permission revocation as 1 or 0, or -1 when the
 * provider's first value is below Android R.
 */
package app.sensor

import android.content.pm.PackageManager
import android.os.Build

internal class AutoRevokeWhitelistChecker(
  private val packageManager: PackageManager,
  private val applicationInfoProvider: IntSettings,
) : CountProvider {

  override fun count(): Int =
    when (applicationInfoProvider.firstValue >= Build.VERSION_CODES.R) {
      true -> if (packageManager.isAutoRevokeWhitelisted()) 1 else 0
      false -> -1
    }
}
