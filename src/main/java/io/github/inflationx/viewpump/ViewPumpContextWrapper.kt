/*
 * Wraps a context so that a request for the layout inflater service returns a ViewPump inflater,
 * built once on first request. Every other service name goes to the base context.
 */
package io.github.inflationx.viewpump

import android.content.Context
import android.content.ContextWrapper
import io.github.inflationx.viewpump.internal.`-ViewPumpLayoutInflater`
import kotlin.LazyThreadSafetyMode

public class ViewPumpContextWrapper(
  base: Context,
) : ContextWrapper(base) {

  /** The context's [LayoutInflater]. */
  private val inflater: `-ViewPumpLayoutInflater` by lazy(LazyThreadSafetyMode.NONE) {
    createInflater(this)
  }

  public companion object

  override fun getSystemService(name: String): Any? {
    if (Context.LAYOUT_INFLATER_SERVICE == name) {
      return inflater
    }
    return super.getSystemService(name)
  }
}
