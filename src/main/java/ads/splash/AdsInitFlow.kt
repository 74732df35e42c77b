package ads.splash

/** A splash flow's ads-init step: it completes once, then lets the splash that owns it finish. */
interface AdsInitFlow {
    var completed: Boolean
    val callback: Callback?

    interface Callback {
        val owner: Any
    }
}

/** A splash screen that waits for its flow steps and finishes when they are done. */
interface SplashFlow {
    fun finishSplashFlow()
}
