package app.reflect

import com.moloco.sdk.internal.publisher.nativead.i_2
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
	@JvmField
	val nameCache = ConcurrentHashMap<KClass<out Any>, String>()

	@JvmStatic
	fun nameOf(kc: KClass<out Any>): String {
		// Two threads missing at once may both compute the name. The later write wins, and both
		// get the same value.
		var name = nameCache[kc]
		if (name == null) {
			name = i_2.k0(kc).getName()
			nameCache[kc] = name
		}
		return name
	}
}
