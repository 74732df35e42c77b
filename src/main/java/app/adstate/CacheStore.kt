package app.adstate

import io.reactivex.Maybe
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the Adjust id for the identification: the first value given to [input] is what [state]
 * gives every subscriber, at once or as soon as it comes.
 */
class CacheStore {
    private val values = BehaviorSubject.create<String>()

    val input: Consumer<String> = Consumer { values.onNext(it) }

    val state: Maybe<String> = values.firstElement()
}
