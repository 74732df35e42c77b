/*
 * A Koin definition that ignores its scope and parameters and returns the captured context. Kind 0
 * casts the context to Application first, which throws ClassCastException for any other Context.
 */
package app.di.single

import android.app.Application
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextSingleDefinition(
    val context: Context,
    val kind: Int
) : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, holder: ParametersHolder): Any? {
        return when (kind) {
            0 -> context as Application
            else -> context
        }
    }
}
