/*
 * Turns the activity's state LiveData into a suspend call: an observer resumes the coroutine on
 * the first ConsentClosed state and then removes itself.
 */
package app.consent3

import androidx.lifecycle.Observer
import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the consent screens are closed: the view model's state reaches [ConsentClosed]. */
suspend fun ConsentActivity.awaitClose() = suspendCancellableCoroutine<Unit> { continuation ->
    val observer = object : Observer<ViewState> {
        override fun onChanged(value: ViewState) {
            if (value != ConsentClosed) return
            viewModel.state.removeObserver(this)
            continuation.resume(Unit)
        }
    }
    viewModel.state.observe(this, observer)
    // On cancellation the observer is removed, so a later close cannot resume the continuation.
    continuation.invokeOnCancellation { viewModel.state.removeObserver(observer) }
}
