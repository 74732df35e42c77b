package disposables

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/** A disposable that runs [action] once, when it is disposed. */
class DisposableCallback(action: Runnable) : Disposable by Disposables.fromRunnable(action)
