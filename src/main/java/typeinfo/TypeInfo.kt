/*
 * Describes a type in three forms: a Java reflection Type, its KClass and an optional KType.
 * Equality and hashing use all three, so two instances are equal only when every part matches.
 */
package typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(
    val reifiedType: Type,
    val type: KClass<*>,
    val kotlinType: KType?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        if (type != other.type) return false
        if (reifiedType != other.reifiedType) return false
        if (kotlinType != other.kotlinType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode() * 31
        result = (reifiedType.hashCode() + result) * 31
        // A null kotlinType adds 0, so it hashes the same as a KType whose hashCode is 0.
        return result + (kotlinType?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "TypeInfo(type=$type, reifiedType=$reifiedType, kotlinType=$kotlinType)"
}
