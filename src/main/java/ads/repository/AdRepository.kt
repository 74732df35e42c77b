package ads.repository

import android.content.Context
import app.analytics6.ServiceFactory

/** The app facts the ad events read: [installTime], the first install time in epoch milliseconds, read once. */
class AdRepository(context: Context) {
    @JvmField
    val installTime: Lazy<Any?> = lazy(ServiceFactory(context, 0))
}
