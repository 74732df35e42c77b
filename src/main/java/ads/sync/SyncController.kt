package ads.sync

import io.reactivex.subjects.CompletableSubject

/** A sync whose completion is signalled once it is done. */
interface SyncController {
    val completion: CompletableSubject
}
