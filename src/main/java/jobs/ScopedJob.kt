package jobs

/** A running subscription, which its holder disposes to stop it. */
typealias ScopedJob = io.reactivex.disposables.Disposable
