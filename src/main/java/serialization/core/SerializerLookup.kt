/*
 * Looks up a serializer for a class by trying one call first and the class-keyed table j0_2.a
 * next. Kind 0 returns the result as it is, and other kinds pass a found one through wrapNullable.
 */
package serialization.core

import com.moloco.sdk.internal.publisher.v_2
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import vg.j0_2

public class SerializerLookup(
    private val kind: Int
) : Function1<KClass<*>, KSerializer<*>?> {
    public override fun invoke(kc: KClass<*>): KSerializer<*>? {
        if (this.kind == 0) {
            var findBuiltInSerializer = v_2.b0(kc)
            if (findBuiltInSerializer == null) {
                // The table is consulted only when the first lookup gives null.
                findBuiltInSerializer = j0_2.a[kc] as KSerializer<*>?
            }
            return findBuiltInSerializer
        }
        var findBuiltInSerializer2 = v_2.b0(kc)
        if (findBuiltInSerializer2 == null) {
            findBuiltInSerializer2 = j0_2.a[kc] as KSerializer<*>?
        }
        // The unchecked cast to KSerializer<Any> lets wrapNullable accept the result; a null stays
        // null.
        return findBuiltInSerializer2?.let { wrapNullable(it as KSerializer<Any>) }
    }

    public companion object {
        public val nonNullLookup: Function1<KClass<*>, KSerializer<*>?> = SerializerLookup(0)

        public val nullableLookup: Function1<KClass<*>, KSerializer<*>?> = SerializerLookup(1)
    }
}
