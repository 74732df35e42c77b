package app.analytics2

import android.content.Context
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Called when the ads consent is given again from the start: the data each analytics adapter
 * keeps is deleted, in the background.
 */
class ConsentRegionListener(private val manager: AnalyticsManager, private val context: Context) : () -> Unit {
    override fun invoke() {
        Completable.fromAction(AnalyticsTask(0, manager, context))
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }
}
