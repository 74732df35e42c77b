package config.flow

import Jf.b_2
import app.ads.config4.ConfigManager
import app.ads.config4.ConfigManagerImpl
import app.ads.config4.ConfigMapper
import appscope.LegacyConfigScope
import com.moloco.sdk.internal.publisher.nativead.i_2
import configmapping.DefaultConfigMapper
import configscope.ConfigScope
import configsync.ConfigSyncCollector
import configsync.ConfigSyncHandler
import configsync.ConfigSyncStep
import configsync.RelayForwarder
import flowhandlers.ConfigFlowHandler
import hg.F_2
import kg.H_2
import kg.J0_2
import logging.DebugLogger
import xf.L_2
import xf.m_2

public class ConfigRepository : ConsentConstants {

    /**
     * Holds the most recent config, filled by the forwarder each constructor starts.
     */
    public val latestConfig: b_2<AppConfig> = b_2()

    public constructor(configApi: ConfigManager) {
        val mapper = DefaultConfigMapper()
        // Both constructors require a ConfigManagerImpl; any other ConfigManager throws
        // ClassCastException.
        val configFlow = (configApi as ConfigManagerImpl).observe(mapper)
        val handled = H_2(configFlow, ConfigSyncHandler(this, null, 1))
        val stepped = F_2.A0(ConfigSyncStep(2, null), handled)
        val scope = LegacyConfigScope.scope
        // One shared flow feeds both the latestConfig forwarder and the sync collector.
        val sharedConfig = F_2.N0(stepped, scope, J0_2.b, 1)
        F_2.s0(F_2.A0(RelayForwarder(latestConfig, 0), sharedConfig), scope)
        i_2.J0(ConfigSyncCollector(sharedConfig, this, null))
    }

    public constructor(
        configApi: ConfigManager,
        configMapper: ConfigMapper,
        logger: DebugLogger,
    ) {
        val configFlow = (configApi as ConfigManagerImpl).observe(configMapper)
        val handled = H_2(configFlow, ConfigFlowHandler(this, null, 3))
        val logged = F_2.A0(ConfigLogger(logger), handled)
        val scope = ConfigScope.scope
        // One shared flow feeds both the latestConfig forwarder and the delayed collector.
        val sharedConfig = F_2.N0(logged, scope, J0_2.b, 1)
        F_2.s0(F_2.A0(OnNextReference(latestConfig, 0), sharedConfig), scope)
        i_2.J0 { DelayedFlowCollector(sharedConfig, this@ConfigRepository, logger).collect() }
    }

    public fun observeEnabled(): m_2<Boolean> {
        val distinctConfig = latestConfig.j()
        val toEnabled = com.adjust.sdk.b_2(6, IsEnabledProperty)
        return L_2(distinctConfig, toEnabled, 0).j()
    }

    public fun getCurrentConfig(): AppConfig {
        val value = latestConfig.A()
        // Throws IllegalArgumentException if no config has reached latestConfig yet.
        requireNotNull(value)
        return value
    }
}
