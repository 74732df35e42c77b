package example

import java.io.File
import java.lang.reflect.Method
import java.time.Duration
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric starting the process as Android does: the manifest's content providers (the
 * program's ModulesInitializer) are created before the application's onCreate, on a device that
 * has been up as long as this machine. With -Dservers=<data folder>, the servers' stand-in starts
 * first and every host setting points at it.
 */
open class ProcessTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        standIn
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        // The device has been up (SystemClock.elapsedRealtime) as long as this machine, not Robolectric's 100 ms.
        val upSeconds = File("/proc/uptime").readText().substringBefore('.').toLong()
        sandbox.bootstrappedClass<Any>(Class.forName("org.robolectric.shadows.ShadowSystemClock"))
            .getMethod("simulateDeepSleep", Duration::class.java).invoke(null, Duration.ofSeconds(upSeconds))
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    // The program has a class in a kotlin.* package (builtins.a_2, a flow step); Robolectric leaves kotlin.* to the
    // JVM's loader, where that class meets a second FlowCollector. In the sandbox, as on a device, there is one.
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).apply { packagesToNotAcquire.remove("kotlin.") }.build()

    companion object {
        val standIn by lazy { System.getProperty("servers")?.takeIf { it.isNotEmpty() }?.let { servers.GameServers.startFor(File(it)) }?.also { s ->
            // Servers.stop and Servers.start (calls, tests) stop it and start it again on the same address.
            System.getProperties()["servers.stop"] = Runnable { s.stop() }
            System.getProperties()["servers.start"] = Runnable { s.restart() }
        } }
    }
}

/** The same, with the servers' stand-in of example/servers. */
open class ServersTestRunner(testClass: Class<*>) : ProcessTestRunner(testClass) {
    init {
        System.setProperty("servers", "../example/servers")
    }
}

/** The same, with the stand-in answering the region US_CA, where the ads run without GDPR. */
class UsCaServersTestRunner(testClass: Class<*>) : ServersTestRunner(testClass) {
    init {
        System.setProperty("servers.region", "US_CA")
    }
}
