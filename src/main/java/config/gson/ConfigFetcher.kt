/*
 * Builds a Gson with the invalid-type factory and the LanviTecConfig deserializer, then gives it
 * to a LanviTecConfigLoader built on the same manager. The loader and the forwarded requests are
 * combined into a source flow. EmitAdapter collects that flow against the config source and passes
 * the results to the LanviTecConfigManager through a ForwardingCollector.
 */
package config.gson

import ads.promo.LanviTecConfig
import app.ads.config4.ConfigFlowForwarder
import app.ads.config4.ConfigManager
import app.ads.config4.ConfigManagerImpl
import app.ads.config4.LanviTecConfigLoader
import app.ads.render2.EmitAdapter
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.lanvitec.config.ConfigDeserializer
import com.google.gson.GsonBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2
import app.ads.config4.ConfigSource
import flowcollect.ForwardingCollector
import kg.B0_2
import kg.O_2

class ConfigFetcher(
    private val configApi: ConfigManager,
    private val configSource: ConfigSource,
    private val collector: LanviTecConfigManager,
) {

    suspend fun fetch() {
        val deserializer = ConfigDeserializer()
        // The cast throws ClassCastException unless configApi is a ConfigManagerImpl, which both
        // the forwarder and the loader require.
        val manager = configApi as ConfigManagerImpl
        // Same invalid-type factory as GsonProvider, plus the LanviTecConfig deserializer.
        val lanviTecGson = GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .registerTypeAdapter(LanviTecConfig::class.java, deserializer)
            .create()

        // The forwarder wraps the same manager the loader uses, so both read from one
        // ConfigManagerImpl.
        val requests = B0_2(ConfigFlowForwarder(manager, null))
        // The loader gets lanviTecGson and LanviTecConfig as the target class.
        val loader = LanviTecConfigLoader(manager, lanviTecGson, LanviTecConfig::class.java, null)
        val sourceFlow = m_2(O_2(2, loader, requests), 3)

        EmitAdapter(sourceFlow, configSource, 7).collect(ForwardingCollector(collector, 7))
    }
}
