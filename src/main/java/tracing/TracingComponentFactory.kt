package tracing

import android.os.Trace
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

/**
 * A component factory that builds [component] through its own factory inside a trace section
 * named [name] (kind 1, the only kind callers create).
 */
class TracingComponentFactory(
    private val name: String,
    private val component: Component,
    @JvmField val kind: Int,
) : ComponentFactory {

    override fun create(container: ComponentContainer): Any? {
        Trace.beginSection(name)
        try {
            return component.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }
}
