// Stand-in for a view of the ironSource SDK (com.ironsource): clicks on the view go to its
// listener [i], with the kind of click.
package com.ironsource

open class v7_2 {

    @JvmField
    var i: Listener? = null

    fun interface Listener {
        fun a(click: b_2)
    }

    /** A click on the view. */
    open class b_2
}
