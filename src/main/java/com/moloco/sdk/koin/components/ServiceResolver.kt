/*
 * Acts as the initializer passed to lazy(): invoking it looks up one instance of clazz through
 * Koin with no qualifier, forwarding the optional parameter factory.
 */
package com.moloco.sdk.koin.components

import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder

/**
 * Resolves [clazz] from the component's own scope when it has one, otherwise from the root scope.
 */
@OptIn(KoinInternalApi::class)
internal class ServiceResolver<T : Any>(
    private val component: KoinComponent,
    private val parameters: (() -> ParametersHolder)?,
    private val clazz: KClass<T>,
) : () -> T {

    override fun invoke(): T {
        val component = this.component
        val parameters = this.parameters
        return if (component is KoinScopeComponent) {
            // Passing null as the qualifier selects the unqualified definition; a null parameter
            // factory means no parameters are supplied.
            component.scope.get(this.clazz, null, parameters)
        } else {
            component.getKoin().scopeRegistry.rootScope.get(this.clazz, null, parameters)
        }
    }
}
