package com.lorrafen.start

import android.app.Application
import app.abtest.AbTestManager
import app.ads.config4.ConfigManager
import app.startup.StartupInitializer
import app.update.AppUpdateChecker
import example.ProcessTestRunner
import lifecycle2.LifecycleImpl
import network2.NetworkManager
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The provider ran the startup once as the process started; the modules are the ones it made. */
@RunWith(ProcessTestRunner::class)
class StartupTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theStartupWiresEachModuleOnceAndASecondInitDoesNothing() {
        val config = ConfigManager.get()
        val abTests = AbTestManager.getInstance(context) as AbTestManager
        // The config asks with the A/B groups, the same manager the startup made.
        assertSame(abTests.provider, config.configParams)
        assertSame(ConfigManager.getInstance(context), config)
        assertSame(NetworkManager.instanceHolder.get(context), config.configRepository.connectionManager)
        val update = AppUpdateChecker.getInstance(context)
        val lifecycle = LifecycleImpl.get()

        config.configParams = null
        StartupInitializer.init(context)
        assertNull(config.configParams)
        assertSame(update, AppUpdateChecker.getInstance(context))
        assertSame(lifecycle, LifecycleImpl.get())
        config.configParams = abTests.provider
    }
}
