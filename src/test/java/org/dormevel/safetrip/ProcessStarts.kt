package org.dormevel.safetrip

import android.app.Application
import java.io.File
import java.nio.file.Files
import javax.inject.Named
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.ClassInstrumentor
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.pluginapi.Sdk

/**
 * Runs each test of a class as a process start of its own on one device (tests named in start order, the class
 * @FixMethodOrder(NAME_ASCENDING)): each in a Robolectric sandbox of its own, a fresh class loader, so no static state
 * of an earlier start is left, with the backend stand-in shared by all (a server outlives the app's process). A start
 * finds in the app's data directory what the start before it left there ([ProcessStarts.end]).
 */
class ProcessStartsRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("com.talvario.stubserver")
            // names no class: makes the test's sandbox key, so its sandbox, its own
            .doNotAcquireClass("${method.declaringClass.name}#${method.name}").build()
}

object ProcessStarts {
    private const val EARLIER = "org.dormevel.safetrip.earlierDataDir"

    /** Ends this start's process: the next start (the next test) of the class finds the app's files as this one left them. */
    @JvmStatic
    fun end() = System.setProperty(EARLIER, RuntimeEnvironment.getApplication().applicationInfo.dataDir)

    /** Before a start's onCreate: the device's storage, as the start before it (if any) left it, under this start's data directory. */
    @JvmStatic
    fun storageOf(app: Application) {
        val earlier = System.clearProperty(EARLIER) ?: return
        File(earlier).copyRecursively(File(app.applicationInfo.dataDir), overwrite = true)
    }
}

/**
 * The sandboxes' class loader (a Robolectric plugin: META-INF/services): it loads the app's native libraries (the
 * stand-ins on java.library.path) from a copy of its own, as each process maps them. The JVM lets only one class loader
 * load a library file, so a second process start in one test JVM could not load them from the same file.
 */
class PerStartClassLoader(config: InstrumentationConfiguration, @Named("runtimeSdk") sdk: Sdk, instrumentor: ClassInstrumentor) :
    AndroidSandbox.SdkSandboxClassLoader(config, sdk, instrumentor) {
    private val copies by lazy { Files.createTempDirectory("natives").toFile().apply { deleteOnExit() } }

    override fun findLibrary(libname: String): String? {
        val name = System.mapLibraryName(libname)
        val lib = System.getProperty("java.library.path").split(File.pathSeparator).map { File(it, name) }.firstOrNull { it.isFile } ?: return null
        return lib.copyTo(File(copies, name), overwrite = true).apply { deleteOnExit() }.absolutePath
    }
}
