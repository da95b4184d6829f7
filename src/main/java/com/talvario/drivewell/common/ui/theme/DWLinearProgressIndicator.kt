/*
 * Wraps an indeterminate linear progress bar in a ConstraintLayout so it can be placed in XML or
 * created in code, pinned across the top of the container. The bar is built and constrained once
 * in init and starts hidden. showLoading and hideLoading only change its visibility and leave its
 * colors and animation untouched.
 */
package com.talvario.drivewell.common.ui.theme

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.talvario.drivewell.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import androidx.core.content.ContextCompat

class DWLinearProgressIndicator @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  ConstraintLayout(context, attrs, defStyleAttr) {

  private val loadingIndicator: LinearProgressIndicator

  init {
    loadingIndicator = LinearProgressIndicator(context, null).apply {
      // ConstraintSet connects views by id, so the code-built bar needs a generated id before the
      // constraints are made.
      id = View.generateViewId()
      visibility = View.GONE
      setIndicatorColor(
        ContextCompat.getColor(context, R.color.loading_indicator_color1),
        ContextCompat.getColor(context, R.color.loading_indicator_color2),
        ContextCompat.getColor(context, R.color.loading_indicator_color3)
      )
      setTrackColor(ContextCompat.getColor(context, R.color.dw_city_text))
      isIndeterminate = true
      indeterminateAnimationType = LinearProgressIndicator.INDETERMINATE_ANIMATION_TYPE_CONTIGUOUS
      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    // The bar must be a child before applyTo, which applies constraints to children matched by id.
    addView(loadingIndicator)
    ConstraintSet().apply {
      connect(loadingIndicator.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      connect(
        loadingIndicator.id,
        ConstraintSet.START,
        ConstraintSet.PARENT_ID,
        ConstraintSet.START
      )
      connect(loadingIndicator.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
      applyTo(this@DWLinearProgressIndicator)
    }
  }

  fun hideLoading() {
    loadingIndicator.visibility = View.GONE
  }

  fun showLoading() {
    loadingIndicator.visibility = View.VISIBLE
  }
}
