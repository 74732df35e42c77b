package lf

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A group of disposables released together: [a] adds one, [e] disposes and clears them all. */
class a_2(kind: Int) {
    private val group = CompositeDisposable()

    fun a(disposable: Disposable) = group.add(disposable)

    fun e() = group.clear()
}
