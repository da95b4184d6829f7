package org.dormevel.safetrip

import android.graphics.Bitmap
import android.graphics.Canvas
import com.talvario.stubserver.StubServer
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start (`mvn -B -ntp test -Pstart`): the app on a fresh install, run by Robolectric as its host
 * (TestMainApplication) as a device runs it, against the backend stand-in on the app's endpoint (the cmt_endpoint
 * setting, 127.0.0.1:8089). The launcher opens the main activity it starts; the screen it lands on is printed
 * (its fragments and texts) and drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class], qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Test
    fun start() {
        StubServer.start(8089)
        try {
            val main = AppTestEnv.openMainActivity()
            val fm = main.supportFragmentManager
            AppTestEnv.await { fm.fragments.any { it.isResumed } }
            val settled = System.currentTimeMillis() + 2_000
            AppTestEnv.await { System.currentTimeMillis() > settled }
            val screen = main.window.decorView
            println("landed on ${main.javaClass.name}, showing ${fm.fragments.filter { it.isResumed }.map { it.tag ?: it.javaClass.simpleName }}")
            AppTestEnv.texts(screen).forEach { println("  text: \"$it\"") }
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${png.absolutePath}")
        } finally {
            StubServer.stop()
        }
    }
}
