/*
 * Adapts a lookup into a function of a class and its type arguments. Kind 0 returns the result as
 * it is, and any other kind passes a found result through wrapNullable.
 */
package serialization.core

import com.moloco.sdk.internal.publisher.v_2
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

public class SerializerFactory(
    val kind: Int
) : Function2<KClass<*>, List<KType>, KSerializer<*>?> {
    public override fun invoke(kc: KClass<*>, types: List<KType>): KSerializer<*>? {
        return serializerFor(kc, types)
    }

    public fun serializerFor(kc: KClass<*>, types: List<KType>): KSerializer<*>? {
        val serializer = yg.a_2.a
        if (this.kind == 0) {
            // !! throws NullPointerException if this call returns null, so the lookup below never
            // gets a null argument.
            val resolveTypeArguments = v_2.D0(serializer, types, true)!!
            return v_2.u0(kc, types, resolveTypeArguments)
        }
        val resolveTypeArguments2 = v_2.D0(serializer, types, true)!!
        val findSerializer = v_2.u0(kc, types, resolveTypeArguments2)
        // A null result stays null; only a found serializer is wrapped.
        return if (findSerializer != null) wrapNullable(findSerializer) else null
    }

    public companion object {
        /**
         * The companion shares kind 0 and kind 1 instances, so callers need not construct their
         * own.
         */
        public val nonNullFactory: Function2<KClass<*>, List<KType>, KSerializer<*>?> = SerializerFactory(0)

        public val nullableFactory: Function2<KClass<*>, List<KType>, KSerializer<*>?> = SerializerFactory(1)
    }
}
