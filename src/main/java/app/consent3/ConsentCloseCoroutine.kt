/*
 * Suspends until the activity's awaitClose returns, and only then calls finish, so the activity
 * stays open during that wait.
 */
package app.consent3

import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlinx.coroutines.CoroutineScope

class ConsentCloseCoroutine(
    val activity: ConsentActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.awaitClose()
        activity.finish()
    }
}
