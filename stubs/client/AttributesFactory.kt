// Stand-in for ktor's maker of a client's attribute map for its installed plugins.
package client

import attributes.AttributeStore

object AttributesFactory {
    @JvmField
    val INSTANCE: () -> Any = { AttributeStore() }
}
