package app.abtest.info

import android.content.Context
import autoconfig.AbConfig
import autoconfig.ConfigProvider
import com.google.gson.Gson
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The auto-distribution config the app ships as the asset "ab_config"; none without that asset. */
class DeviceInfoProvider(private val context: Context) : ConfigProvider {
    override suspend fun loadConfig(): AbConfig? = withContext(Dispatchers.IO) {
        try {
            context.assets.open("ab_config").bufferedReader().use { Gson().fromJson(it, AbConfig::class.java) }
        } catch (e: FileNotFoundException) {
            null
        }
    }
}
