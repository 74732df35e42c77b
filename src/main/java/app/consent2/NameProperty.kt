/*
 * Property reference object for AdsBoolPartnerData, whose get casts any receiver to that type and
 * returns its name.
 */
package app.consent2

import ads.partner.AdsBoolPartnerData
import kotlin.jvm.internal.PropertyReference1Impl

object NameProperty : PropertyReference1Impl(
    AdsBoolPartnerData::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AdsBoolPartnerData).name
    }
}
