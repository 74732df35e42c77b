/*
 * Wraps a suspend block in a new lambda that simply calls it.
 */
package app.money

import kotlinx.coroutines.CoroutineScope

internal fun <T> ResultCollector(delegate: suspend CoroutineScope.() -> T): suspend CoroutineScope.() -> T =
    { delegate() }
