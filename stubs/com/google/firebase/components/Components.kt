// Stand-in for Firebase's component model (firebase-components): a library's registrar lists its
// components, each with a factory that builds its instance from the container; a registrar
// processor may rewrite the components before they are registered.
package com.google.firebase.components

interface ComponentContainer {
    /** The instance registered for [qualified]. */
    fun <T> get(qualified: Qualified<T>): T
}

/** A type [qualifiedType] under a qualifier annotation, as components register and look them up. */
class Qualified<T>(val qualifier: Class<out Annotation>, val qualifiedType: Class<T>)

fun interface ComponentFactory {
    fun create(container: ComponentContainer): Any?
}

class Component(
    val name: String?,
    val providedInterfaces: Set<Any>,
    val dependencies: Set<Any>,
    val instantiation: Int,
    val type: Int,
    val factory: ComponentFactory,
    val publishedEvents: Set<Class<*>>,
)

interface ComponentRegistrar {
    val components: List<Component>
}

interface ComponentRegistrarProcessor {
    fun processRegistrar(registrar: ComponentRegistrar): List<Component>
}
