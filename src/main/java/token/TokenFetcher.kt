package token

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Fetches the push token; each fetched token goes to [repository]'s sink.
 */
class TokenFetcher(val repository: TokenRepository) {

    /** Where fetched tokens are kept: [sink] holds the latest one. */
    class TokenRepository {
        val sink = TokenSink()
    }

    /** The latest token; [tokens] replays it to each new subscriber. */
    class TokenSink {
        private val latest = BehaviorSubject.create<String>()

        val tokens: Observable<String>
            get() = latest.hide()

        fun update(token: String) {
            latest.onNext(token)
        }
    }
}
