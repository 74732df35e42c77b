/*
 * Builds a ConfigResult from a ConfigBuilder's name and callback, always forcing noBackup and
 * allowDataLoss on, by filling and building a config created for the context.
 */
package ads.adview

import android.content.Context
import com.amazon.aps.ads.util.adview.h_2
import config.ConfigBuilder
import config.ConfigFactory
import config.ConfigResult
import config.impl.ConfigResultImpl

class AdViewConfigFactory(@JvmField val context: Context) : ConfigFactory {
	override fun create(d: ConfigBuilder): ConfigResult {
		val adRendererConfig = h_2.e(context)
		adRendererConfig.name = d.name
		adRendererConfig.callback = d.callback
		adRendererConfig.noBackup = true
		adRendererConfig.allowDataLoss = true
		
		// The returned values come from the built object's fields rather than from d, so whatever
		// build() produces is what callers get.
		val result = adRendererConfig.build()
		val flag1 = result.noBackup
		val flag2 = result.allowDataLoss
		
		val resultContext = result.context
		val name = result.name
		val callback = result.callback
		
		return ConfigResultImpl(resultContext, name, callback, flag1, flag2)
	}
}
