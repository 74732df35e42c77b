/*
 * A zero-argument function that returns null on every call; INSTANCE is shared.
 */
package app.util2

import kotlin.jvm.internal.Lambda

class NullFunction(arity: Int) : Lambda<Any?>(arity), Function0<Any?> {
	override fun invoke(): Any? = null
	
	companion object {
		@JvmField
		val INSTANCE = NullFunction(0)
	}
}
