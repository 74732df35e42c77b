package app.ads.config4

import android.content.Context
import kotlinx.coroutines.flow.Flow
import singleton.SingletonHolder

/** The remote config as a flow: the current config, then each update, through [ConfigMapper]. */
interface PartnersAdapter {
    fun createLanviTecAd(mapper: ConfigMapper): Flow<Any?>

    companion object {
        /** The process's ConfigManager. */
        val holder: SingletonHolder<ConfigManager, Context>
            get() = ConfigManager
    }
}
