package com.talvario.drivewell.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Every compiled view binding inflates its own layout: each view the binding looks up is there
 * and of the class the binding casts it to (the layouts were written for the lookups alone).
 */
@RunWith(RobolectricTestRunner::class)
class ViewBindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val app = RuntimeEnvironment.getApplication()
        // the manifest's provider hands Picasso.get() its context (ProfileCard asks for it)
        Robolectric.setupContentProvider(PicassoProvider::class.java, app.packageName + ".com.squareup.picasso")
        // an activity's inflater: the map layouts hold <fragment> tags, which only a FragmentActivity inflates
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val context = ContextThemeWrapper(host,
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val inflater = LayoutInflater.from(context)
        val pkg = ViewBindingsInflateTest::class.java.`package`!!.name
        // the compiled bindings (surefire runs in the project directory)
        val dir = File("target/classes/" + pkg.replace('.', '/'))
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") }.map { Class.forName("$pkg.${it.removeSuffix(".class")}") }
        assertTrue(bindings.size > 300)
        val failures = bindings.mapNotNull { c ->
            try {
                // a <merge> layout's binding takes the parent it merges into
                c.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }?.invoke(null, inflater)
                    ?: c.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                null
            } catch (e: InvocationTargetException) {
                "${c.simpleName}: ${e.cause} <- ${generateSequence(e.cause) { it.cause }.last()}"
            } finally {
                // the next layout may hold a fragment of the same id
                host.supportFragmentManager.fragments.forEach { host.supportFragmentManager.beginTransaction().remove(it).commitNow() }
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
