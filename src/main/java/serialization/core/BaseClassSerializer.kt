/*
 * Describes polymorphic values of one base class as a two-element structure, a string "type" and a
 * contextual "value", and names itself after that base class.
 */
package serialization.core

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

public class PolymorphicSerializer<T : Any>(public val baseClass: KClass<T>)
    : vg.b_2<T>() {

    /**
     * The descriptor is built on first access. PUBLICATION mode lets racing threads each build
     * one, but all of them see the first stored result. For a class with no simpleName, the value
     * element is named "nullBaseSerializer".
     */
    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(
            "kotlinx.serialization.Polymorphic",
            PolymorphicKind.OPEN
        ) {
            element("type", String.serializer().descriptor)
            element("value", buildSerialDescriptor(
                "${baseClass.simpleName}BaseSerializer",
                SerialKind.CONTEXTUAL
            ))
        }
    }

    public override fun toString(): String =
        "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
