/*
 * Memoizes each KClass's JVM name in a concurrent map; racing threads may both compute it, but
 * they store the same name.
 */
package app.reflect


import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
	@JvmField
	val nameCache = ConcurrentHashMap<KClass<out Any>, String>()

	@JvmStatic
	fun nameOf(kc: KClass<out Any>): String {
		var name = nameCache[kc]
		if (name == null) {
			name = kc.java.name
			nameCache[kc] = name
		}
		return name
	}
}
