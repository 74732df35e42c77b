/*
 * A no-argument function that always returns null.
 */
package app.di.provider

import kotlin.jvm.internal.Lambda

object NullProvider : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = null
}
