package ads.cacheconfig.manager

import io.reactivex.Observable

/** The cache config as the config API holds it: its current value and its changes. */
class CacheConfigManager(configApi: ConfigApi) {
    val state: State = configApi.state

    interface ConfigApi {
        val state: State
    }

    interface State {
        fun current(): Any?
        fun observe(): Observable<Any>
    }
}
