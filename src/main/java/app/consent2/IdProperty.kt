/*
 * Property reference object whose get casts any receiver to AgapPartner and returns its id.
 */
package app.consent2

import agap.AgapPartner
import kotlin.jvm.internal.PropertyReference1Impl

object IdProperty : PropertyReference1Impl(
    AgapPartner::class.java,
    "id",
    "getId()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AgapPartner).id
    }
}
