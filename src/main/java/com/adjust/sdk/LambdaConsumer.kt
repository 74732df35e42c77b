/*
 * Adapts one (Any?) -> Any? lambda to an RxJava Consumer so that it can be passed to subscribe or
 * doOnNext.
 */
package com.adjust.sdk

import io.reactivex.functions.Consumer as Consumer2

// Dispatches to one of several consumer lambdas, selected by [kind].
internal class LambdaConsumer(kind: Int, val handler: (Any?) -> Any?) : Consumer2<Any?> {
    val kind = kind

    /**
     * Every kind calls the handler with t and discards its result. Kinds 0 to 2 go through
     * ActivityStateProviderImpl's companion helpers, and unlisted kinds such as 3 fall to else.
     */
    override fun accept(t: Any?) {
        val selector = this.kind
        val l = this.handler

        when (selector) {
            0 -> {
                ActivityStateProviderImpl.acceptTick(t, l)
            }
            1 -> {
                ActivityStateProviderImpl.acceptState(t, l)
            }
            2 -> {
                ActivityStateProviderImpl.acceptProxyUpdate(t, l)
            }
            4 -> {
                l.invoke(t)
            }
            5 -> {
                l.invoke(t)
            }
            6 -> {
                l.invoke(t)
            }
            else -> {
                val value = t
                l(value)
            }
        }

    }
}
