package reactive.operators

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybePeek

/** RxJava's Maybe peek with the success, error and complete callbacks (none on subscribe, terminate or dispose). */
class PeekSource<T>(
    private val source: MaybeSource<T>,
    private val onSuccess: Consumer<in T>,
    private val onError: Consumer<in Throwable>,
    private val onComplete: Action
) : Maybe<T>() {
    override fun subscribeActual(observer: io.reactivex.MaybeObserver<in T>) {
        MaybePeek(source, Functions.emptyConsumer(), onSuccess, onError, onComplete, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe(observer)
    }
}
