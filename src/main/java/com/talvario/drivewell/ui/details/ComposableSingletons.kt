/*
 * Holds fixed composable lambdas, each calling one crash-detail composable with hard-coded sample
 * arguments. The nested objects group the lambdas by the composable they call. Each lambda is
 * stored in a val, so the same instance is reused on every access. The lambdas share no state:
 * each one builds its own LatLng, CrashDateTimeDisplayData and Address values.
 */
package com.talvario.drivewell.ui.details

import android.location.Address
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.bumptech.glide.c_2
import com.talvario.drivewell.R
import com.talvario.drivewell.data.model.CrashDateTimeDisplayData
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

// Composable lambdas that render the crash detail views with sample data.
internal object ComposableSingletons {

  public object CrashConfirmationScreenKt {
    /**
     * Passes true in the position before -0.5f and 10, and null for the three data values that
     * follow. The four trailing lambdas have empty bodies, so any callback the screen invokes has
     * no effect.
     */
    internal val lambda_1: @Composable () -> Unit = {
      CrashConfirmationScreenContent(true, true, "12345667", "ACTION NEEDED!",
          c_2.w(currentComposer, R.string.impact_detected_time_format),
          c_2.w(currentComposer, R.string.impact_detected_prompt),
          c_2.w(currentComposer, R.string.crash_detected_heading),
          c_2.w(currentComposer, R.string.countdown_seconds_text),
          true, -0.5f, 10, null, null, null,
          {
          }, {
          }, {
          }, {
          })
    }

    /**
     * Compared with lambda_1, the flag is false, the two numbers become null, and real coordinate,
     * date/time and address samples fill the slots that lambda_1 left null.
     */
    internal val lambda_2: @Composable () -> Unit = {
      val impactTimeLegend = c_2.w(currentComposer, R.string.impact_detected_time_format)
      val impactPrompt = c_2.w(currentComposer, R.string.impact_detected_prompt)
      val countdownHeading = c_2.w(currentComposer, R.string.crash_detected_heading)
      val countdownSubtitle = c_2.w(currentComposer, R.string.countdown_seconds_text)
      val coordinates = LatLng(10.0, 10.0)
      val address = Address(Locale.getDefault())
      address.setLocality("Locality")
      address.setAdminArea("Admin Area")
      CrashConfirmationScreenContent(true, true, "12345667", "ACTION NEEDED!",
          impactTimeLegend,
          impactPrompt,
          countdownHeading,
          countdownSubtitle,
          false, null, null, coordinates, CrashDateTimeDisplayData("Date", "Time"), address,
          {
          }, {
          }, {
          }, {
          })
    }
  }

  public object CrashDateTimeTextKt {
    internal val lambda_1: @Composable () -> Unit = {
      CrashDateTimeText(Modifier, CrashDateTimeDisplayData("Date", "Time"),
          c_2.w(currentComposer, R.string.impact_detected_time_format))
    }
  }

  public object CrashEscalationViewKt {
    /**
     * Uses the same -0.5f and 10 as the first confirmation-screen lambda, and lambda_2 below
     * repeats these arguments exactly.
     */
    internal val lambda_1: @Composable () -> Unit = {
      CrashEscalationView(Modifier, -0.5f, 10, c_2.w(currentComposer, R.string.crash_detected_heading),
          c_2.w(currentComposer, R.string.countdown_seconds_text))
    }

    internal val lambda_2: @Composable () -> Unit = {
      CrashEscalationView(Modifier, -0.5f, 10, c_2.w(currentComposer, R.string.crash_detected_heading),
          c_2.w(currentComposer, R.string.countdown_seconds_text))
    }
  }

  public object CrashLocationTextKt {
    internal val lambda_1: @Composable () -> Unit = {
      val address = Address(Locale.getDefault())
      address.setLocality("Locality")
      address.setAdminArea("Admin Area")
      CrashLocationText(Modifier, address)
    }
  }

  public object CrashMapKt {
    /**
     * LatLng takes latitude first, so this is latitude 10, longitude 10.
     */
    internal val lambda_1: @Composable () -> Unit = {
      CrashMap(Modifier, LatLng(10.0, 10.0))
    }
  }

  public object CrashNoEscalationViewKt {
    /**
     * Combines the coordinate, date/time and address samples that the other lambdas use one at a
     * time.
     */
    internal val lambda_1: @Composable () -> Unit = {
      val coordinates = LatLng(10.0, 10.0)
      val dateTime = CrashDateTimeDisplayData("Date", "Time")
      val address = Address(Locale.getDefault())
      address.setLocality("Locality")
      address.setAdminArea("Admin Area")
      CrashNoEscalationView(Modifier, coordinates,
          dateTime,
          c_2.w(currentComposer, R.string.impact_detected_time_format), address)
    }
  }
}
