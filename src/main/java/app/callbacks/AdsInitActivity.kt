/*
 * A splash screen that waits for ad initialization. In onCreate it registers a flow item named
 * "adsInitFlow" in pendingFlows, and sets that item to true once the AdsManager init signal
 * completes. If an equal item is already registered, it logs a warning and attaches no listener,
 * but it still subscribes.
 */
package app.callbacks

import android.os.Bundle
import app.ads.AdsManager
import app.splash.BaseSplashActivity
import app.splash.ConsentSource as FlowItem
import lf.a_2
import io.reactivex.internal.observers.CallbackCompletableObserver as f_2
import consentlog.ConsentLogHolder.log as SplashLogger

abstract class AdsInitActivity : BaseSplashActivity() {

    private val disposables = a_2(0)

    final override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        val flowItem = FlowItem(FLOW_ITEM)
        if (!pendingFlows.add(flowItem)) {
            SplashLogger.warning {
                "[SplashConsentActivity] ObservableBoolean already registered"
            }
        } else {
            flowItem.listener = app.splash.FlowListener(this)
        }

        val adsManager = AdsManager.get() as AdsManager
        // A RxJava CallbackCompletableObserver runs this action only on completion, and an error
        // does not set the item.
        val observer = f_2 { flowItem.set(true) }
        adsManager.initSignal.completable.subscribe(observer)
        disposables.a(observer)
    }

    final override fun onDestroy() {
        // Called before super.onDestroy so the disposables container is handled while the activity
        // is still being torn down.
        disposables.e()
        super.onDestroy()
    }

    companion object {
        private const val FLOW_ITEM = "adsInitFlow"
    }
}
