/*
 * Bundles the view name, context, attributes, parent and fallback creator describing one view
 * inflation.
 */
package io.github.inflationx.viewpump

import android.content.Context
import android.util.AttributeSet
import android.view.View

public data class InflateRequest(
  val name: String?,
  val context: Context?,
  val attrs: AttributeSet?,
  val parent: View?,
  val fallbackViewCreator: FallbackViewCreator,
)
